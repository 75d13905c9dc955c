package com.briravio.view.search.poi.nearby;

import com.briravio.gkd.NearestSearch;
import com.briravio.gkd.ScoredPlaces;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.view.list.ListSource;

/**
 * The POIs within range of the user position, nearest first, as ScoredPlaces.
 */
public class NearbyPoiSource implements ListSource {
	private ScoredPlaces places;

	public NearbyPoiSource(NearestSearch search, PageCollection pois, LookupResult lookup, int range, boolean atLeastOne) {
		places = search.search(pois, range, -1, atLeastOne);
	}

	public int size() {
		return places.size();
	}

	public Object get(int index) {
		return places.getItem(index);
	}
}
