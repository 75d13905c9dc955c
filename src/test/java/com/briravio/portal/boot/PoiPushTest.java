package com.briravio.portal.boot;

import static org.junit.Assert.assertEquals;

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
import org.junit.Test;

/**
 * The push finder as CcbnAppInitializer makes it from the sample content's properties: a raised
 * POI event sends the POI page to the player's message handler.
 */
public class PoiPushTest {

	final List pushed = new Vector();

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

		PropertyListener finder = (PropertyListener) services.get(PoiFinderSlots.slotOne);
		raise(finder, "3001");
		raise(finder, "3001");
		raise(finder, "3002");
		raise(finder, "3003");
		raise(finder, "3001");
		assertEquals(List.of("go?url=getInfoFoi&id=3001&pushed=true", "go?url=getInfoFoi&id=3002&pushed=true",
				"go?url=getInfoFoi&id=3003&pushed=true", "go?url=getInfoFoi&id=3001&pushed=true"), pushed);
	}
}
