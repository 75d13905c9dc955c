package com.briravio.android.gles;

import static com.briravio.android.PlayerTest.get;
import static com.briravio.android.PlayerTest.until;
import static com.briravio.android.gles.GlesViewsTest.over;
import static com.briravio.android.gles.GlesViewsTest.queued;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.briravio.android.APlayer$JSPageChanger;
import com.briravio.android.PlayerTest;
import com.briravio.ccbn.AugmentedRealityView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The map pages of Player's own server, started as PlayerTest starts it on the sample content,
 * and what the player's GL map and AR views do with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.AttachedWebView.class)
public class MapPagesTest {

	final PlayerTest started = new PlayerTest();
	@Rule public RuleChain player = PlayerTest.around(started);

	@Test
	public void theMapPageOfAPoiHoldsItAndCentresTheMapOnItAndItsMarkerTextGivesItsLabelAndPoint() throws Exception {
		GlesMapRenderer renderer = GlesViewsTest.mapWithPeer(started);
		String page = get("showPoiAndItsTooltip?id=3001");
		// 250772.4,5186283.0 in the extent 250000..252000 x 5185000..5187000, on 480x800 pixels, over
		// the POIs of the map's filter
		assertTrue(page, page.contains("<g id='poiToShow'><circle id='3001' cx='185.3775' cy='286.8' r='8'><title>Chateau Frontenac</title></circle></g>"));
		assertTrue(page.startsWith("<html>"));
		until(() -> queued(renderer, "glThreadForceViewOnPointWithBestDetails") != null);
		assertArrayEquals(new Object[] {250772.4f, 5186283.0f}, queued(renderer, "glThreadForceViewOnPointWithBestDetails").args);

		String byUrl = get("getMapIFoi?id=" + new File(started.data, "NC/3002.xml"));
		assertTrue(byUrl, byUrl.contains("<g id='ifoi'><circle id='3002'"));

		assertEquals("¤Chateau Frontenac¤250772.4¤5186283.0", get("tt.txt?id=3001").trim());
	}

	/** The player's responder toasts a page's error (then goes to URLToGoWhenError). */
	@Test
	public void anUnknownIdGivesTheErrorPage() throws Exception {
		assertEquals("¤...¤0.0¤0.0", get("tt.txt?id=9999").trim());
		get("map?IFOI_ID=9999");
		until(() -> "9999".equals(ShadowToast.getTextOfLatestToast()));
		get("getMapPage?MVD_ID=nowhere");
		until(() -> "cannot show map page".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void setMapFilterKeepsOnlyTheCheckedCategoriesOnTheMapAndItsArView() throws Exception {
		// Place Royale in 21002, Citadelle in 21004; unfiltered, the map shows the other POIs too
		String kept = "<circle id='3003' cx='290.4' cy='184.0' r='8'><title>Place Royale</title></circle>"
				+ "<circle id='3002' cx='100.8' cy='496.0' r='8'><title>Citadelle</title></circle>";
		assertEquals("", get("setMapFilter?checked=21002,,21004"));
		until(() -> started.page().contains("/getMapIFoiList?"));
		String map = started.web().getLastLoadDataWithBaseURL().data;
		assertTrue(map, map.contains("<g id='filter'>" + kept + "</g>"));

		// the AR page opens the AR view, in landscape, on the svg the page names
		started.<APlayer$JSPageChanger>bridge("jsGo").go("getMapAR");
		until(() -> over(started, AugmentedRealityView.class) != null);
		AugmentedRealityView view = over(started, AugmentedRealityView.class);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, started.player.getRequestedOrientation());
		until(() -> queued(view.getRenderer(), "glThreadSetSvg") != null);
		String svg = (String) queued(view.getRenderer(), "glThreadSetSvg").args[0];
		assertTrue(svg, svg.startsWith("cm.svg?MVD_ID="));
		String ar = get(svg);
		assertTrue(ar, ar.contains("<g id='cf'><g id='pois'>" + kept + "</g></g>"));
	}

	/** A category's list registers its tree of nodes; its map and its AR svg draw the POIs below. */
	@Test
	public void aCategoryListShownOnTheMapAndItsArSvgHoldItsPois() throws Exception {
		get("getInfoFoi?id=20100&from=list");
		get("getMapARDisplaySomePoisOnAr");
		for (String page : new String[] {get("getDisplaySomePoisOnMap"), get("cm.svg?MVD_ID=RA_MVD20100")}) {
			for (String poi : new String[] {"3001", "3002", "3003"}) {
				assertTrue(page, page.contains("<circle id='" + poi + "'"));
			}
			assertFalse(page, page.contains("<circle id='3004'"));
		}
	}
}
