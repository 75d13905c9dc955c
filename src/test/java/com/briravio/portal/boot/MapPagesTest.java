package com.briravio.portal.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.android.LoaderFactory;
import com.briravio.android.server.loader.ServerLoader;
import com.briravio.android.web.DirectServerTest;
import com.briravio.application.AppLifecycleListener;
import com.briravio.application.BubbleInfoPage;
import com.briravio.application.ContextPathInitializer;
import com.briravio.application.MapLocationPage;
import com.briravio.application.MapPage;
import com.briravio.application.MarkerInfoPage;
import com.briravio.application.MvdUpdateHandler;
import com.briravio.application.PoiLocationHtmlPage;
import com.briravio.application.UserPosSvgPage;
import com.briravio.application.ccbn.favorites2.FavoritesView;
import com.briravio.application.ccbn.page.DefaultFoiPage;
import com.briravio.application.ccbn.page.FoiDetailPage;
import com.briravio.application.ccbn.page.FoiPage;
import com.briravio.core.data.base.init.DataInitializer;
import com.briravio.core.data.base.init.DataListener;
import com.briravio.poi.position.PoiKeys;
import com.briravio.poi.position.PositionListener;
import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.server.ServerConfig;
import com.briravio.server.config.ServerPageConfig;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The map pages served from a copy of the sample content, with the initializers and page names of
 * APlayerImpl.configureServer. CcbnAppInitializer is still out of the build: the harness stores its
 * view factory; it also does the player's part (the POI position listener).
 */
public class MapPagesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	ServerLoader server;
	final List shown = new Vector();

	void start() throws Exception {
		File root = folder.getRoot();
		Path from = new File("stubs/content/ccbn").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = root.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) to.toFile().mkdirs(); else Files.copy(p, to);
			}
		}
		ServerPageConfig pages = new ServerPageConfig();
		pages.parameters = new Vector();
		pages.initializers = new Vector();
		pages.initializers.add(new PortalBootstrapTest.Bootstrap());
		pages.initializers.add(new ContextPathInitializer());
		pages.initializers.add(new DataInitializer());
		pages.initializers.add(new AppLifecycleListener());
		pages.initializers.add((javax.a.e) event -> ((PortalServices) event.a().a(PortalKeys.SERVICES))
				.put(PortalKeys.VIEW_FACTORY, new FavoritesView()));
		pages.initializers.add(new DataListener());
		pages.initializers.add((javax.a.e) event -> event.a().a(PoiKeys.poiKey,
				(PositionListener) (id, x, y) -> shown.add(id + " " + x + " " + y)));
		pages.pageDescriptors = new Vector();
		pages.pagePaths = new Vector();
		page(pages, "getMapIFoi", FoiDetailPage.class, "/getMapIFoi");
		page(pages, "getMapPage", MapPage.class, "/getMapPage");
		page(pages, "getMapIFoiList", FoiPage.class, "/getMapIFoiList");
		page(pages, "getMapIFoiList", FoiPage.class, "/map");
		page(pages, "tt.svg", BubbleInfoPage.class, "/tt.svg");
		page(pages, "tt.txt", MarkerInfoPage.class, "/tt.txt");
		page(pages, "getMap.svg", PoiLocationHtmlPage.class, "/getMap.svg");
		page(pages, "u.svg", UserPosSvgPage.class, "/u.svg");
		page(pages, "uc.svg", MapLocationPage.class, "/uc.svg");
		page(pages, "cm.svg", MvdUpdateHandler.class, "/cm.svg");
		page(pages, "showPoiAndItsTooltip", DefaultFoiPage.class, "/showPoiAndItsTooltip");
		ServerConfig config = new ServerConfig();
		config.contextPath = "Cam";
		config.appDataRoot = root.getPath();
		Properties properties = new Properties();
		properties.load(new FileInputStream(new File(root, "conf/ccbn.properties")));
		properties.setProperty("applicationName", "ccbn");
		properties.setProperty("dataHome", root.getPath());
		properties.setProperty("URLToShowIFoi", "go?url=getInfoFoi&id=#ID");
		properties.setProperty("portalWorkbenchClassName", DefaultPortalServices.class.getName());
		config.properties = properties;
		config.pageConfig = pages;
		assertTrue(new LoaderFactory(1) {
			protected com.briravio.processing.Processor createProcessor(com.briravio.processing.ProcessorSource source,
					javax.a.e[] callbacks) throws com.briravio.processing.ProcessorException {
				return server = new ServerLoader((ServerConfig) source, callbacks);
			}
		}.initialize(config, new javax.a.e[0]));
		// the player's init task
		((PortalServices) server.getContext().a(PortalKeys.SERVICES)).refresh();
	}

	static void page(ServerPageConfig pages, String name, Class type, String path) {
		DirectServerTest.page(pages, name, type.getName(), path);
	}

	String get(String url) throws Exception {
		return DirectServerTest.get(server, "/Cam/" + url);
	}

	@Test
	public void theMapPageOfAPoiHoldsItAtItsPointAndTellsThePlayerItsPosition() throws Exception {
		start();
		String page = get("showPoiAndItsTooltip?id=3001");
		// 250772.4,5186283.0 in the extent 250000..252000 x 5185000..5187000, on 480x800 pixels
		assertTrue(page, page.contains("<circle id='3001' cx='185.3775' cy='286.8' r='8'><title>Chateau Frontenac</title></circle>"));
		assertTrue(page.startsWith("<html>"));
		assertFalse(page.contains("id='3002'"));
		assertEquals(List.of("3001 250772.4 5186283.0"), shown);

		String byUrl = get("getMapIFoi?id=" + new File(folder.getRoot(), "NC/3002.xml"));
		assertTrue(byUrl, byUrl.contains("<circle id='3002'"));
	}

	@Test
	public void theMarkerTextOfAPoiGivesItsLabelAndCoordinates() throws Exception {
		start();
		assertEquals("¤Chateau Frontenac¤250772.4¤5186283.0", get("tt.txt?id=3001").trim());
		assertEquals("¤...¤0.0¤0.0", get("tt.txt?id=9999").trim());
	}

	@Test
	public void anUnknownIdGivesTheErrorPage() throws Exception {
		start();
		assertEquals("9999", get("map?IFOI_ID=9999"));
		assertEquals("cannot show map page", get("getMapPage?MVD_ID=nowhere"));
	}
}
