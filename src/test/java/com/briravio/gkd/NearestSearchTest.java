package com.briravio.gkd;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;
import com.briravio.portal.tree.gml.Point2;
import com.briravio.portal.userlocator.gps.GpsLocationProvider;

import org.junit.Test;

public class NearestSearchTest {

	static class Place implements DocumentInfo {
		final String title;
		final boolean published;
		final Point2 at = new Point2();

		Place(String title, float x, float y, boolean published) {
			this.title = title;
			this.published = published;
			at.setCoordinates(x, y, 0);
		}

		public String getTitle() { return title; }
		public boolean isPublished() { return published; }
		public String getAuthor() { return null; }
		public int getVersion() { return 0; }
		public boolean isLocked() { return false; }
		public BoundingBox getBounds() { return at; }
		public String getId() { return title; }
		public int getPageId() { return 0; }
		public boolean isVisible() { return true; }
	}

	private static String titles(ScoredPlaces places) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < places.size(); i++) {
			sb.append(places.getItem(i).getTitle()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void ranksPlacesByDistanceWithinThresholdAndMaximum() {
		GpsLocationProvider position = new GpsLocationProvider(null, null, null);
		position.start(null, 1000, 2000, 5, null, 0);
		NearestSearch search = new NearestSearch(position, null, null);

		LinkedPageCollection pois = new LinkedPageCollection();
		pois.addPage(new Place("thirty", 1030, 2000, true));
		pois.addPage(new Place("here", 1000, 2000, true));
		pois.addPage(new Place("far", 1150, 2000, true));
		pois.addPage(new Place("ten", 1000, 2010, true));
		pois.addPage(new Place("hidden", 1001, 2000, false));
		pois.addPage(new Place("twenty", 988, 1984, true));

		ScoredPlaces two = search.search(pois, 100, 2, false);
		assertEquals("here ten twenty", titles(two));
		assertEquals(0, two.getItem(0).getDistance(), 0);
		assertEquals(20, two.getItem(2).getDistance(), 1e-4);

		// unmeasurable places fill the slots left under the maximum
		assertEquals("here ten twenty thirty far hidden", titles(search.search(pois, 100, 5, true)));
		assertEquals("here ten twenty thirty", titles(search.search(pois, 100, -1, true)));
	}
}
