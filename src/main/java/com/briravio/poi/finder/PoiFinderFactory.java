/*
 * Creates POI finders. The parameters mirror AbstractPoiFinder's init, plus a renderer argument
 * string and a message handler, so implementations can pass most of them straight to a finder
 * constructor.
 */
package com.briravio.poi.finder;

import com.briravio.portal.PortalRequest;
import com.briravio.portal.boot.MessageHandler;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.userlocator.LocationProvider;

import java.util.Map;

public interface PoiFinderFactory
{
	abstract PoiFinder createFinder(
			PortalRequest context,
			ModelHandle pushCriteria,
	        SourceDescriptor descriptor,
	        int pollInterval,
	        LocationProvider locator,
	        float consistencyDelta,
	        String rendererArgs,
			Map renderArguments,
        	int startDelay,
			MessageHandler messageHandler);
}
