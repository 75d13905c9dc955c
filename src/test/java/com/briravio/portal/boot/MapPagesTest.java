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
import com.briravio.application.ccbn.page.FilterPage;
import com.briravio.application.ccbn.page.FoiPage;
import com.briravio.application.ccbn.discover.DiscoverManagerParametrizer;
import com.briravio.application.ccbn.filter.FilterListInitializer;
import com.briravio.core.data.base.init.DataInitializer;
import com.briravio.core.data.base.init.DataListener;
import com.briravio.poi.position.PoiKeys;
import com.briravio.poi.position.PositionListener;
import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.history.UrlHistory;
import com.briravio.render.UrlProvider;
import com.briravio.render.UrlRequest;
import com.briravio.server.ServerConfig;
import com.briravio.server.config.ServerPageConfig;
import com.briravio.view.map.MapModel;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The map pages served from a copy of the sample content, with the initializers and page names of
 * APlayerImpl.configureServer. CcbnAppInitializer is still out of the build: the harness does its
 * map part (the map view, the filter group); it also does the player's part (the POI position
 * listener, the page changer, the map plugin launcher).
 */
public class MapPagesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	ServerLoader server;
	final List shown = new Vector();
	final List launched = new Vector();
	final List went = new Vector();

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
		pages.initializers.add(new FilterListInitializer());
		pages.initializers.add(new DiscoverManagerParametrizer());
		pages.initializers.add(new AppLifecycleListener());
		pages.initializers.add(new DataListener());
		// CcbnAppInitializer's part: the map view and the filter group of the default map
		pages.initializers.add((javax.a.e) event -> {
			((PortalServices) event.a().a(PortalKeys.SERVICES)).put(PortalKeys.VIEW_FACTORY, new FavoritesView());
			Layer[] layers = ((MapModel) ((Map) event.a().a(PortalKeys.MAP_STORE)).get(PortalKeys.DEFAULT_MAP_ID))
					.getLayerSet().getLayers();
			layers[1] = new GroupStart("filter");
			layers[2] = new PoiLayer(new LinkedPageCollection());
			layers[3] = new GroupEnd("filter");
		});
		// the player's part: the POI position listener, the page changer, the map plugin launcher
		pages.initializers.add((javax.a.e) event -> event.a().a(PoiKeys.poiKey,
				(PositionListener) (id, x, y) -> shown.add(id + " " + x + " " + y)));
		pages.initializers.add((javax.a.e) event -> event.a().a(UrlProvider.name,
				(UrlProvider) resumed -> (request, context) -> {
					went.add(((UrlRequest) request).url);
					return new HtmlPageResponse("", null);
				}));
		new LauncherMessenger() {
			public boolean handleAction(String action) {
				return launched.add(action);
			}
		};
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
		page(pages, "setMapFilter", FilterPage.class, "/setMapFilter");
		page(pages, "getMapAR", com.briravio.application.ccbn.page.MapPage.class, "/getMapAR");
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
	public void setMapFilterKeepsOnlyTheCheckedCategoriesOnTheMapAndItsArView() throws Exception {
		start();
		assertEquals("", get("setMapFilter?checked=21002,,21004"));
		assertEquals("getMapIFoiList?" + UrlHistory.FP_LM_PARAM, went.get(0));
		String map = get((String) went.get(0));
		assertTrue(map, map.contains("<g id='filter'><circle id='3003'"));
		assertTrue(map.contains("<circle id='3002'"));
		assertFalse(map.contains("<circle id='3001'"));

		assertTrue(get("getMapAR").contains("<body></body>"));
		String plugin = (String) launched.get(0);
		assertTrue(plugin, plugin.startsWith("UAR0x0x480x800x480x800xxcm.svg?MVD_ID="));
		String ar = get(plugin.substring(plugin.indexOf("cm.svg")));
		assertTrue(ar, ar.contains("<g id='cf'><g id='pois'><circle id='3003'"));
		assertTrue(ar.contains("<circle id='3002'"));
		assertFalse(ar.contains("<circle id='3001'"));
	}

	@Test
	public void anUnknownIdGivesTheErrorPage() throws Exception {
		start();
		assertEquals("9999", get("map?IFOI_ID=9999"));
		assertEquals("cannot show map page", get("getMapPage?MVD_ID=nowhere"));
	}
}
