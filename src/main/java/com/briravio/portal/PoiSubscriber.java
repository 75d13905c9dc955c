package com.briravio.portal;

import com.briravio.finder.event.PoiChangeEvent;

/**
 * Told when a POI's condition is raised, lowered or filtered out.
 */
public interface PoiSubscriber {

	void onRaised(PoiChangeEvent event);

	void onLowered(PoiChangeEvent event);

	void onFiltered(PoiChangeEvent event);
}
