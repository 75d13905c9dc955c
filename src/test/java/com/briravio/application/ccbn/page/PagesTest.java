package com.briravio.application.ccbn.page;

import static com.briravio.android.PlayerTest.get;
import static com.briravio.android.PlayerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.briravio.android.APlayer;
import com.briravio.android.PlayerTest;
import com.briravio.application.ccbn.favorites.FavoriteDialog;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.userlocator.gps.PositionProvider;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The pages of Player's own server, started as PlayerTest starts it on the sample content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.AttachedWebView.class)
public class PagesTest {

	final PlayerTest started = new PlayerTest();
	@Rule public RuleChain player = PlayerTest.around(started);

	static void assertHas(String page, String... parts) {
		for (String part : parts) {
			assertTrue(page, page.contains(part));
		}
	}

	@Test
	public void welcomeIsShownInTheChosenLanguageThenTheWarningThenDiscoverListsTheCategories() throws Exception {
		assertHas(get("getWelcome?language=fr"), "Bienvenue", "getWelcome?language=en");
		assertHas(get("getWelcome?language=en"), "Welcome", "getWarning");
		assertHas(get("getWarning"), "Before you start", "getDiscover");
		assertHas(get("getDiscover"), "jsGo.go('getInfoFoi?id=21000&from=list')",
				">Heritage<",
				"jsGo.go('getInfoFoi?id=21029&from=list')");
	}

	@Test
	public void theInfoPageOfAPoiShowsItsTitleTextAndMediaAndACategoryGetsTheListView() throws Exception {
		// the look and feel is served by the player's content provider
		String lf = "content://cam" + started.player.getPackageName().hashCode() + "/lf/ccbn/";
		assertHas(get("getInfoFoi?id=3001"), "<h1 class=\"poi_title\">Chateau Frontenac</h1>",
				"<p>A hotel above the river.</p>",
				"href=\"" + lf + "css/layout.min.css\"",
				"<img src=\"" + lf + "images/poi_NoPic.jpg\">",
				"favoriteDialog.showAlertDialog('3001')");

		// the thumbnail of Heritage's first slide, made by the thumbnail worker in the cache dir
		File thumb = new File(started.player.getCacheDir(), "thumbs431x185/images/poi_NoPic.jpg");
		until(thumb::exists);
		assertHas(get("getInfoFoi?id=20000-allpois&from=list"), "pageFavorisListe",
				"jsGo.go('getInfoFoi?id=20100&from=list')",
				">Heritage<",
				"background-image: url(file://" + thumb.getPath() + ")");
	}

	@Test
	public void aroundMeWaitsForAFixThenItsMapsAndListShowTheNearestPois() throws Exception {
		assertHas(get("getAroundMe"), "Waiting for your position.");

		PortalServices services = (PortalServices) APlayer.messageSubscriber.getClient().a(PortalKeys.SERVICES);
		PositionProvider gps = (PositionProvider) services.getUserLocator();
		LocationManager lm = (LocationManager) started.player.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(-71.2080);
		location.setLatitude(46.8139);
		// fixes count once the locator has started, 5 s after the player
		until(() -> {
			shadowOf(lm).simulateLocation(location);
			return gps.hasFix();
		});
		// the around-me map and its AR svg, asked before the list
		assertHas(get("getAroundMeMap"), "<circle id='3001'");
		get("getMapARAroundMeAr");
		assertHas(get("cm.svg?MVD_ID=" + ServiceKeys.secondKey), "<g id='pois'><circle id='3001'");
		String list = get("getAroundMe");
		int frontenac = list.indexOf("getInfoFoi?id=3001&from=aroundMe");
		int royale = list.indexOf("getInfoFoi?id=3003&from=aroundMe");
		assertTrue(list, frontenac != -1 && royale != -1 && frontenac < royale);
		assertHas(list, "Chateau Frontenac");
		// category 102 is in catIdsToAvoidInAroundMe
		assertFalse(list.contains("id=3005"));
	}

	/** The favorite dialog's first item toggles the POI, and the page is reloaded. */
	void toggleFavorite(String id, String item) throws Exception {
		// the page's script calls the bridge on a thread of the web view's own
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Thread bridge = new Thread(() -> started.<FavoriteDialog>bridge("favoriteDialog").showAlertDialog(id));
		bridge.start();
		bridge.join();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(item, shadowOf(shown).getItems()[0].toString());
		shadowOf(shown).clickOnItem(0);
		until(() -> String.valueOf(started.web().getLastLoadedUrl()).startsWith("javascript:jsGo.go('getInfoFoi?id=" + id + "&"));
	}

	@Test
	public void aFavoriteAddedThroughTheDialogIsListedKeptAfterARestartAndRemovedByTheDialog() throws Exception {
		toggleFavorite("3001", "Add to favorites");
		String page = get("getFavorites");
		assertHas(page, "Chateau Frontenac", "jsGo.go('getInfoFoi?id=3001&from=favorite')");
		assertFalse(page.contains("Ferry terminal"));

		started.stop();
		started.start(false);
		assertHas(get("getFavorites"), "Chateau Frontenac");

		toggleFavorite("3001", "Remove from favorites");
		assertFalse(get("getFavorites").contains("Chateau Frontenac"));
	}
}
