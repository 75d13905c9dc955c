package com.briravio.portal.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalInitializer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalListener;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalResetListener;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSession;
import com.briravio.portal.Responder;
import com.briravio.portal.ServicesListener;
import com.briravio.portal.SessionListener;
import com.briravio.portal.config.AbstractConfig;
import com.briravio.portal.config.ElementSpec;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.file.DirectoryResource;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.tree.gml.map.view.MapViewSettings;
import com.briravio.portal.userlocator.gps.NmeaSourceFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PortalBootstrapTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The page server's part: init params from the conf file, attributes, real paths. */
	static class Context implements javax.a.c {
		final Map attributes = new HashMap();
		final Properties params = new Properties();
		final String root;

		Context(String root) throws Exception {
			this.root = root;
			params.load(new FileInputStream(root + "/conf/ccbn.properties"));
			params.setProperty("dataHome", root);
		}

		public Object a(Object key) { return attributes.get(key); }
		public void a(Object key, Object value) { attributes.put(key, value); }
		public String b(String name) { return params.getProperty(name); }
		public Enumeration c() { return params.propertyNames(); }
		public String c(String path) { return root + path; }
	}

	/** Bootstrap as the player's subclasses make it, without the player's look and feel. */
	static class Bootstrap extends PortalBootstrap {
		protected PortalConfig createPortalConfig(javax.a.c setup) {
			return new AbstractConfig() {
				protected ElementSpec[] createElementSpecs() { return null; }
				public String getTitle() { return "ccbn"; }
			};
		}
		protected GeoModel createGeoModel(PortalRequest request, javax.a.c setup) {
			return new DirectoryResource(request.getDataPath(), true, setup.b("dataHome").length());
		}
		protected Responder createRenderer(boolean android, PortalServices services) {
			return new PortalSession(android, services);
		}
		protected void configure(PortalConfig setup, javax.a.c locator, PortalRequest request, PortalServices services) {
		}
		protected boolean isAndroid() { return false; }
		protected NmeaSourceFactory nmeaSourceFactory() { return null; }
	}

	/** An initializer of the server's list that registers itself for every portal event. */
	static class Recorder implements javax.a.e, PortalInitializer, ServicesListener, PortalListener,
			PortalResetListener, SessionListener {
		final List calls = new ArrayList();

		public void a(javax.a.d event) {
			PortalServices services = (PortalServices) event.a().a(PortalKeys.SERVICES);
			services.addInitializer(this);
			services.addListener(this);
			services.register(this);
			services.addResetListener(this);
			services.addSessionListener(this);
		}
		public void initialize(PortalServices s) { calls.add("initialize"); }
		public void onServicesAvailable(PortalServices s) { calls.add("servicesAvailable"); }
		public void onPortalReady(PortalServices s) { calls.add("portalReady"); }
		public void onPortalReset(PortalServices s) { calls.add("reset"); }
		public void onSessionStart(PortalServices s) { calls.add("session"); }
	}

	@Test
	public void bootstrapMakesTheServicesFromTheContentFolderAndRunsEachListenerOnceInOrder() throws Exception {
		File root = folder.getRoot();
		new File(root, "conf").mkdirs();
		write(new File(root, "conf/ccbn.properties"), "applicationName=ccbn\nlanguages=fr,en\n"
				+ "portalWorkbenchClassName=" + DefaultPortalServices.class.getName() + "\n"
				+ "URLToGoWhenError=./getHomePage\n");
		write(new File(root, "conf/cartoConf.properties"), "minX=10\nminY=20\nmaxX=30\nmaxY=40\n");
		String base = root.getPath();
		Context context = new Context(base);
		Recorder recorder = new Recorder();

		new Bootstrap().a(new javax.a.d(context));
		recorder.a(new javax.a.d(context));

		PortalServices services = (PortalServices) context.a(PortalKeys.WORKBENCH);
		assertTrue(services instanceof DefaultPortalServices);
		assertSame(services, context.a(PortalKeys.PORTAL_SERVICES));
		assertEquals("fr,en", services.getParameter("languages"));
		assertSame(context, services.getService(PortalKeys.APPLICATION_CONTEXT));
		assertTrue(context.a(PortalKeys.RESPONDER) instanceof PortalSession);
		MapViewSettings extent = (MapViewSettings) context.a(BootKeys.MAP_VIEW_SETTINGS);
		assertEquals(30f, extent.getBoundsRight(), 0f);
		assertEquals(20f, extent.getBoundsTop(), 0f);

		PortalRequest request = (PortalRequest) services.get(PortalKeys.REQUEST);
		assertEquals(base + "/conf", request.getConfigPath());
		assertEquals(base + "/NC", request.getDataPath());
		assertEquals(base + "/lf/ccbn", request.getLookAndFeelPath());
		assertEquals(base + "/conf/ccbn.properties", request.getSkinName());
		assertEquals(base + "/conf/lang", request.getRegion());

		services.refresh();
		assertEquals(List.of("initialize", "servicesAvailable", "portalReady", "reset", "session"), recorder.calls);
		assertTrue(context.a(PortalKeys.TASK_SEQUENCER) instanceof TaskSequencer);
	}

	/** The map settings (cartoConf) are loaded over the application's properties. */
	@Test
	public void aKeyInBothPropertyFilesTakesTheOverrideValue() {
		AbstractConfig config = (AbstractConfig) new Bootstrap().createPortalConfig(null);
		config.load(new ByteArrayInputStream("scales=1,2\nappTitle=Guide\n".getBytes()),
				new ByteArrayInputStream("scales=4,8\n".getBytes()), null, List.of(), "/");
		assertEquals("4,8", config.getProperty("scales"));
		assertEquals("Guide", config.getProperty("appTitle"));
	}

	private static void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}
}
