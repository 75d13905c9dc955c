/*
 * Builds and caches fixed-size thumbnails for pages whose media attribute is a slideshow or a
 * panorama. The cache asks createTask for a page; createTask2 finds the page's category, reads the
 * matching attribute of the page's document, and takes an image name from the slideshow or
 * panorama parameters in the config. It returns a bitmap task only when that image has no
 * thumbnail file yet. Otherwise it returns null, meaning there is nothing to generate.
 */
package com.briravio.application.ccbn.loader;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;
import com.briravio.application.ccbn.favorites2.SlideItem;
import com.briravio.application.ccbn.favorites2.PanoramaInfo;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.tree.Attribute;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.thumb.BitmapThumbnailTask;
import com.briravio.thumb.LimitedThumbnailCache;
import com.briravio.thumb.ThumbnailProvider;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class PageImageLoader extends LimitedThumbnailCache implements ThumbnailProvider
{

    @Override
    protected void loadKnownKeys(HashSet keysInCache) {
        // Known keys are not preloaded.
    }

    @Override
    protected int computeThumbHeight() {
        return 185;
    }

    /**
     * Default thumbnail width
     */
    @Override
    protected int computeThumbWidth() {
        // 185 * 2.33 = 431.05, and the int cast truncates this to a width of 431.
        return (int)(185*2.33);
    }
    @Override
    protected boolean isScaleToFill() {
        return false;
    }


    @Override
    protected com.briravio.thumb.ThumbnailTask createTask(DocumentInfo info) {
        // Delegates to createTask2, which returns the narrower BitmapThumbnailTask type.
        return createTask2(info);

    }
    protected  BitmapThumbnailTask createTask2(  DocumentInfo parent) {
        final int versionId = parent.getPageId();
        // Only the first code of the page is used; a category code of -1 means the page has no
        // usable attribute.
        final int index = PoiViewHelper.getCategoryCode(catalog.getPage(versionId).getCodes()[0]);
        if (index == -1) return null;
        try {
            final Document doc = dataSource.getDocument(parent.getTitle());
            final Attribute att = doc.getAttribute(index);
            String name = null;
            // A missing attribute, or one with an empty code, yields no thumbnail.
            if (att == null || att.getCode()== null || att.getCode().length() == 0) name = null;
                    else if (att.getCode().equals("diaporama.swf")) {
                final ParamContainer params = config.findElement(att.getCode());
                // The slideshow is used only when the config has parameters for this code and they
                // match the attribute's title.
                if (params != null && params.matchesQuery(att.getTitle())) {
                        List slideShow = PoiViewHelper.getSlideshowItems(params);

                        // Only the first slide's url becomes the thumbnail source.
                        if (slideShow!=null&&slideShow.size() >= 1)
                            name = ((SlideItem) slideShow.get(0)).url;

                } else name = null;

            } else if (att.getCode().equals("panoramique.swf")) {
                final ParamContainer params = config.findElement(att.getCode());
                if (params.matchesQuery(att.getTitle())) {
                    final PanoramaInfo pInfo = PoiViewHelper.getPanoramaInfo(params);
                                if (pInfo != null && pInfo.url != null){
                                    name = pInfo.url;
                                }
                } else name = null;
            } else name = null;
            if (name != null) {
                // thumbDir and name are concatenated as strings, so any separator must already be
                // part of one of them.
                final File ff = new File(thumbDir+name);
                // An existing file means the thumbnail was already made, so no task is created.
                if (!(ff.exists())) {
                    return new BitmapThumbnailTask(this, doc.getSource(), ff, name, false);
                }
            }
        } catch (InfoNotFoundException infoNotFoundException) {
            // A lookup failure is only printed, and the method then returns null.
            infoNotFoundException.printStackTrace();
        }
        return null;
    }


}
