/*
 * Supplies a lazily created factory singleton that keeps one static PoiFinderBase shared by every
 * createFinder call. The first call constructs the finder. Later calls re-initialise that same
 * object with the new arguments rather than building another, so each caller receives the same
 * finder. getInstance synchronizes on the class, while createFinder synchronizes on the factory
 * instance.
 */
package com.briravio.finder.geotime;

import com.briravio.poi.finder.PoiFinder;
import com.briravio.poi.finder.PoiFinderFactory;
import com.briravio.poi.finder.SourceDescriptor;
import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.boot.MessageHandler;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.userlocator.LocationProvider;

import java.util.Map;

public class DefaultPoiFinderFactory 
    implements PoiFinderFactory {
    
    private static PoiFinderFactory instance = null;

    public static synchronized final PoiFinderFactory getInstance(){
	if (instance == null) {
	    instance = new DefaultPoiFinderFactory();
	}
	return instance;
    }
    
    private static PoiFinderBase finder = null;

    @Override
    public synchronized PoiFinder createFinder(PortalRequest context,
            ModelHandle user, SourceDescriptor poiSourceDescriptor,
            int searchInterval, LocationProvider locator, float maxDistance,
            String detailPageUrl, Map moduleCallProperties, int snapInterval,
            MessageHandler sink) {

        // Logging happens only when the download policy is enabled.
        if (DownloadPolicy.getInstance().isEnabled()) {
            DownloadPolicy.getInstance().log("Creating POIFinderWithGeoTime ...",
                            1);
        }

        if (finder == null) {
            finder = new PoiFinderBase(context, user, poiSourceDescriptor, 
                    searchInterval, locator, maxDistance, detailPageUrl, 
                    moduleCallProperties, snapInterval, sink);
        } else {
            // Reuse path: init overwrites the settings of the existing finder, so anyone still
            // holding a previously returned finder now sees the new configuration.
            finder.init(context, user, poiSourceDescriptor, searchInterval, 
                    locator, maxDistance, detailPageUrl, moduleCallProperties, 
                    snapInterval, sink);
        }
        return finder;
    }
}
