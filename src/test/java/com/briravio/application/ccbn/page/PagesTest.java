package com.briravio.application.ccbn.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.briravio.android.web.DirectServerTest.page;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.briravio.android.LoaderFactory;
import com.briravio.android.web.DirectServerTest;
import com.briravio.android.server.loader.ServerLoader;
import com.briravio.application.ContextPathInitializer;
import com.briravio.application.ccbn.base.CcbnApplication;
import com.briravio.application.ccbn.category.CategoryFilterFactory;
import com.briravio.application.ccbn.discover.DiscoverManagerParametrizer;
import com.briravio.application.ccbn.favorites.FavoriteDialog;
import com.briravio.application.ccbn.filter.FilterListInitializer;
import com.briravio.application.ccbn.poi.PoiCategoryInitializer;
import com.briravio.application.ccbn.settings.AbstractBindingHandler;
import com.briravio.application.ccbn.settings.DefaultIntAccessor;
import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.SimpleToggle;
import com.briravio.core.data.base.init.DataInitializer;
import com.briravio.favorite.FavoriStore;
import com.briravio.favorite.impl.FavoriManager;
import com.briravio.geo.preset.Wgs84ToMtmTransformer;
import com.briravio.gkd.GkdInitializer;
import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSession;
import com.briravio.portal.Responder;
import com.briravio.portal.boot.WorkbenchBase;
import com.briravio.portal.boot.WorkbenchListener;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.resource.file.ResourceSet;
import com.briravio.portal.userlocator.gps.GpsLocationProvider;
import com.briravio.render.UrlBuilder;
import com.briravio.server.ServerConfig;
import com.briravio.server.config.ServerPageConfig;
import com.briravio.thumb.ThumbnailPlugin;
import com.briravio.thumb.ThumbnailProvider;
import com.briravio.application.ccbn.loader.PageImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pages served from a copy of the sample content, with the initializers and page names of
 * APlayerImpl.configureServer; the harness does the player's registrations (locator, toggle,
 * favorites, radius, thumbnails).
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	ServerLoader server;
	PortalServices services;
	FavoriManager favorites;
	final PageImageLoader thumbnails = new PageImageLoader();
	GpsLocationProvider locator;

	/** The player's bootstrap, with the ccbn config and without its guarded directory. */
	static class Workbench extends WorkbenchBase {
		Workbench() {
			super(new ResourceSet());
		}
		protected PortalConfig createPortalConfig(javax.a.c setup) {
			return new CcbnApplication() {
				protected UrlBuilder createMainService() { return null; }
				protected ViewFactory createPoiService() { return null; }
				protected ViewFactory createFilterService() { return null; }
				protected ViewFactory createItineraryService() { return null; }
				protected ViewFactory createNotificationService() { return null; }
			};
		}
		protected Responder createRenderer(boolean embedded, PortalServices services) {
			return new PortalSession(embedded, services);
		}
		protected WorkbenchListener createHistory() {
			return null;
		}
	}

	File content() throws Exception {
		File root = folder.getRoot();
		if (!new File(root, "conf").exists()) {
			Path from = new File("stubs/content/ccbn").toPath();
			try (Stream<Path> files = Files.walk(from)) {
				for (Path p : (Iterable<Path>) files::iterator) {
					Path to = root.toPath().resolve(from.relativize(p).toString());
					if (Files.isDirectory(p)) to.toFile().mkdirs(); else Files.copy(p, to);
				}
			}
		}
		return root;
	}

	void start() throws Exception {
		File root = content();
		favorites = new FavoriManager();
		favorites.setConfDir(root + File.separator + "conf");
		ServerPageConfig pages = new ServerPageConfig();
		pages.parameters = new Vector();
		pages.initializers = new Vector();
		pages.initializers.add(new Workbench());
		pages.initializers.add(new ContextPathInitializer());
		pages.initializers.add((javax.a.e) event -> ((PortalServices) event.a().a(PortalKeys.SERVICES)).put(PortalKeys.LOCATOR, locator));
		pages.initializers.add(new DataInitializer());
		pages.initializers.add(new GkdInitializer());
		pages.initializers.add((javax.a.e) event -> event.a().a(FavoriStore.favoriKey, favorites));
		pages.initializers.add(new FilterListInitializer());
		pages.initializers.add(new DiscoverManagerParametrizer());
		pages.initializers.add(new PoiCategoryInitializer());
		pages.initializers.add(new CategoryFilterFactory());
		pages.initializers.add(new ThumbnailPlugin() {
			public ThumbnailProvider createThumbnailer(javax.a.c locator) {
				thumbnails.init((PortalServices) locator.a(PortalKeys.SERVICES), RuntimeEnvironment.getApplication().getCacheDir());
				return thumbnails;
			}
		});
		pages.initializers.add(new AbstractBindingHandler() {
			protected IntAccessor createBinding(javax.a.c locator) {
				return new DefaultIntAccessor();
			}
		});
		pages.initializers.add((javax.a.e) event -> event.a().a(SettingKeys.settingKey, new SimpleToggle(false)));
		pages.pageDescriptors = new Vector();
		pages.pagePaths = new Vector();
		page(pages, "getWelcome", WelcomePage.class.getName(), "/getWelcome");
		page(pages, "getWarning", WarningPage.class.getName(), "/getWarning");
		page(pages, "getInfoFoi", PreviousValuePage.class.getName(), "/getInfoFoi");
		page(pages, "getAroundMe", AroundMeListPage.class.getName(), "/getAroundMe");
		page(pages, "getFavorites", MapPage2.class.getName(), "/getFavorites");
		page(pages, "getDiscover", DiscoverPage.class.getName(), "/getDiscover");
		ServerConfig config = new ServerConfig();
		config.contextPath = "Cam";
		config.appDataRoot = root.getPath();
		Properties properties = new Properties();
		properties.load(new FileInputStream(new File(root, "conf/ccbn.properties")));
		properties.setProperty("applicationName", "ccbn");
		properties.setProperty("dataHome", root.getPath());
		properties.setProperty("languages", "fr,en");
		properties.setProperty("portalWorkbenchClassName", DefaultPortalServices.class.getName());
		config.properties = properties;
		config.pageConfig = pages;
		assertTrue(new LoaderFactory(1) {
			protected com.briravio.processing.Processor createProcessor(com.briravio.processing.ProcessorSource source, javax.a.e[] callbacks) throws com.briravio.processing.ProcessorException {
				return server = new ServerLoader((ServerConfig) source, callbacks);
			}
		}.initialize(config, new javax.a.e[0]));
		services = (PortalServices) server.getContext().a(PortalKeys.SERVICES);
		// the player's init task, then its start page
		services.refresh();
		get("getWelcome?language=en");
	}

	static void assertHas(String page, String... parts) {
		for (String part : parts) {
			assertTrue(page, page.contains(part));
		}
	}

	String get(String url) throws Exception {
		return DirectServerTest.get(server, "/Cam/" + url);
	}

	@Test
	public void welcomeIsShownInTheChosenLanguageThenTheWarning() throws Exception {
		start();
		String fr = get("getWelcome?language=fr");
		assertHas(fr, "Bienvenue", "getWelcome?language=en");
		String en = get("getWelcome?language=en");
		assertHas(en, "Welcome", "getWarning");
		assertHas(get("getWarning"), "Before you start", "getDiscover");
	}

	@Test
	public void theInfoPageOfAPoiShowsItsTitleTextAndMediaAndACategoryGetsTheListView() throws Exception {
		start();
		String poi = get("getInfoFoi?id=3001");
		assertHas(poi, "<h1 class=\"poi_title\">Chateau Frontenac</h1>",
				"<p>A hotel above the river.</p>",
				"href=\"./lf/ccbn/css/layout.min.css\"",
				"<img src=\"./lf/ccbn/images/poi_NoPic.jpg\">",
				"favoriteDialog.showAlertDialog('3001')");

		// the thumbnail of Heritage's first slide, made by the thumbnail worker in the cache dir
		File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbs431x185/images/poi_NoPic.jpg");
		for (int i = 0; i < 100 && !thumb.exists(); i++) {
			Thread.sleep(50);
		}
		String list = get("getInfoFoi?id=20000-allpois&from=list");
		assertHas(list, "pageFavorisListe",
				"jsGo.go('getInfoFoi?id=20100&from=list')",
				">Heritage<",
				"background-image: url(file://" + thumb.getPath() + ")");
	}

	@Test
	public void aroundMeWaitsForAFixThenListsTheNearestPoiFirst() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Wgs84ToMtmTransformer mtm = new Wgs84ToMtmTransformer();
		locator = new GpsLocationProvider(mtm, "15000", lm);
		start();
		assertHas(get("getAroundMe"), "Waiting for your position.");

		locator.start(mtm, 250000f, 5186000f, 5, null, 0);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(-71.2080);
		location.setLatitude(46.8139);
		shadowOf(lm).simulateLocation(location);
		ShadowLooper.idleMainLooper();
		String list = get("getAroundMe");
		int frontenac = list.indexOf("getInfoFoi?id=3001&from=aroundMe");
		int royale = list.indexOf("getInfoFoi?id=3003&from=aroundMe");
		assertTrue(list, frontenac != -1 && royale != -1 && frontenac < royale);
		assertHas(list, "Chateau Frontenac");
		// category 102 is in catIdsToAvoidInAroundMe
		assertFalse(list.contains("id=3005"));
		locator.stop();
	}

	@Test
	public void aFavoriteAddedThroughTheDialogIsListedAndKeptAfterARestart() throws Exception {
		start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		FavoriteDialog dialog = new FavoriteDialog();
		dialog.init(activity, webView, favorites, new Handler(Looper.getMainLooper()));
		dialog.showAlertDialog("3001");
		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Add to favorites", shadowOf(shown).getItems()[0].toString());
		shadowOf(shown).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		assertTrue(favorites.isFavori("3001"));
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:jsGo.go('getInfoFoi?id=3001&"));

		String page = get("getFavorites");
		assertHas(page, "Chateau Frontenac", "jsGo.go('getInfoFoi?id=3001&from=favorite')");
		assertFalse(page.contains("Ferry terminal"));

		server.stop();
		start();
		assertHas(get("getFavorites"), "Chateau Frontenac");
	}

	@Test
	public void discoverListsTheCategories() throws Exception {
		start();
		String page = get("getDiscover");
		assertHas(page, "jsGo.go('getInfoFoi?id=21000&from=list')",
				">Heritage<",
				"jsGo.go('getInfoFoi?id=21029&from=list')");
	}
}
