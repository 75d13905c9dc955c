package com.briravio.portal.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.android.APlayer;
import com.briravio.android.PlayerTest;
import com.briravio.application.ccbn.app.CcbnAppInitializer;
import com.briravio.events.PropertyEvent;
import com.briravio.events.PropertyListener;
import com.briravio.finder.event.PoiDisplayType;
import com.briravio.finder.event.PoiEvent;
import com.briravio.finder.state.Resettable;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.poi2.PoiConfigurator;
import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The push finder as CcbnAppInitializer makes it from the sample content's properties: nearing a
 * POI on the replayed track shows its page in the running Player; a raised POI event sends the
 * POI page to the player's message handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.AttachedWebView.class)
public class PoiPushTest {

	final PlayerTest started = new PlayerTest();
	@Rule public TemporaryFolder tmp = started.tmp;

	final List pushed = new Vector();

	@Test
	public void walkingPastAPoiOnTheReplayedTrackShowsItsPageAndNoOther() throws Exception {
		// Robolectric's MediaPlayer knows no sound: let it play the one a pushed page starts
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// the sample track walks north through the Citadelle (3002), hundreds of metres from the others
		started.start(true);
		try {
			PlayerTest.until(() -> started.page().contains("pushed=true"));
			assertTrue(started.page(), started.page().contains("/getInfoFoi?id=3002&pushed=true"));
			long shown = System.currentTimeMillis();
			PlayerTest.until(() -> System.currentTimeMillis() > shown + 3000);
			for (int i = 0; i < APlayer.pageHistory.size(); i++) {
				String page = APlayer.pageHistory.getEntry(i);
				assertTrue(page, !page.contains("pushed=true") || page.contains("id=3002&"));
			}
		} finally {
			started.stop();
		}
	}

	void raise(PropertyListener finder, final String id) {
		PoiEvent event = new PoiEvent() {
			public String getPoiId() { return id; }
			public Resettable getListener() { return () -> {}; }
			public void setPushed(boolean b) {}
			public PoiDisplayType getType() { return null; }
		};
		finder.onPropertyChanged(new PropertyEvent(event, "raised", Boolean.FALSE, Boolean.TRUE));
	}

	@Test
	public void aRaisedPoiPushesItsPageUnlessItIsOneOfTheLastTwoShown() throws Exception {
		// the player's part: it loads the pages it is sent
		new LauncherMessenger() {
			public boolean handleRequest(String url) {
				return pushed.add(url.substring(0, url.indexOf("&TS=")));
			}
		};
		PortalBootstrapTest.Context context = new PortalBootstrapTest.Context(new File("stubs/content/ccbn").getAbsolutePath());
		context.params.setProperty("applicationName", "ccbn");
		context.params.setProperty("portalWorkbenchClassName", DefaultPortalServices.class.getName());
		new PortalBootstrapTest.Bootstrap().a(new javax.a.d(context));
		new CcbnAppInitializer().a(new javax.a.d(context));
		PortalServices services = (PortalServices) context.a(PortalKeys.SERVICES);
		new PoiConfigurator(services, context, (PortalRequest) services.get(PortalKeys.REQUEST),
				services.getLookupResult(), Locale.ENGLISH, null);

		// ids of no sample POI: the one shared finder keeps the ids that earlier Players showed
		PropertyListener finder = (PropertyListener) services.get(PoiFinderSlots.slotOne);
		raise(finder, "a");
		raise(finder, "a");
		raise(finder, "b");
		raise(finder, "c");
		raise(finder, "a");
		assertEquals(List.of("go?url=getInfoFoi&id=a&pushed=true", "go?url=getInfoFoi&id=b&pushed=true",
				"go?url=getInfoFoi&id=c&pushed=true", "go?url=getInfoFoi&id=a&pushed=true"), pushed);
	}
}
