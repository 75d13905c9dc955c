package com.briravio.resource.cache;

import com.briravio.resource.bundle.ContentBundle;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the main bundle, its CRC bundle and optional extra bundles for one ContentLoader.
 */
public class ResourceBundleCache
{

    public ContentBundle main;
    public List extras;
    public ContentBundle crc;

    final ContentLoader contentLoader;
    public ResourceBundleCache(final ContentLoader contentLoader) {
        this.contentLoader = contentLoader;
        extras = null;
        crc = null;
        // The local path is localDir + separator + fileName; the remote one is remoteBaseUrl + "/"
        // + fileName.
        main = new ContentBundle(contentLoader.fileName,contentLoader.localDir+File.separator+contentLoader.fileName,contentLoader.remoteBaseUrl+"/"+contentLoader.fileName);
        // The CRC bundle is named baseName + ".CRC" and, unlike the main bundle, gets a null
        // remote URL.
        crc = new ContentBundle(contentLoader.baseName+".CRC",contentLoader.localDir+File.separator+contentLoader.baseName+".CRC",null);
    }

    /**
     * Copies the title and content entries of the main bundle and of the extra bundles into the given maps.
     * @param titleEntries the map into which the title entries are inserted
     * @param contentEntries the map into which the content entries are inserted
     */
    public void collectEntries(Map titleEntries, Map contentEntries)
    {
        // Main content entries are copied only when main also has title entries.
        if (main != null && main.titleEntries != null && main.titleEntries.size() != 0)  {
            if (main.titleEntries != null && main.titleEntries.size() != 0) {
                titleEntries.putAll(main.titleEntries);
            }
            if (main.contentEntries != null && main.contentEntries.size() != 0) {
                contentEntries.putAll(main.contentEntries);
            }
        }
        // Extras are copied after main, and putAll overwrites, so on a duplicate key the last
        // extra bundle wins.
        if (extras != null && extras.size() != 0) {
            for (Iterator iter = extras.iterator(); iter.hasNext(); ) {
                ContentBundle resourceBundle = (ContentBundle) iter.next();
                if (resourceBundle.titleEntries != null && resourceBundle.titleEntries.size() != 0) {
                    titleEntries.putAll(resourceBundle.titleEntries);

                }
                if (resourceBundle.contentEntries != null && resourceBundle.contentEntries.size() != 0) {
                    contentEntries.putAll(resourceBundle.contentEntries);

                }
            }
        }
    }

}
