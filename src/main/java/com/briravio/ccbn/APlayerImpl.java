/*
 * Base player activity that plugs the ccbn pages into the page server and ties the activity
 * lifecycle to the web view. configureServer builds the whole page configuration: parameters, an
 * ordered list of initializers, descriptors binding page names to handler classes, and paths
 * binding URL paths to those names, with hooks that let subclasses append to each list. Activities
 * started for a result (lecture, capture steps 3 and 4, silhouette) report back through
 * onActivityResult, which either pushes the returned target onto the page history and reloads it
 * through goToCurrentPage, or pops the history. Static fields hold the favorites objects, the
 * radius accessor and the message handler that the dialog and page classes share. onCreate and
 * onResume refresh the handler and the script bridges, and the keyguard stays disabled while the
 * activity is resumed.
 */
package com.briravio.ccbn;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.briravio.android.APlayer$JsSoundPlayer;
import com.briravio.android.APlayer$JsSoundPlayer2;
import com.briravio.android.APlayerSDK26;
import com.briravio.android.JsHandler;
import com.briravio.android.MediaHelper;
import com.briravio.android.TransformerPair;
import com.briravio.android.gles.ArRenderer;
import com.briravio.android.gles.AugmentedRealityGlView;
import com.briravio.android.gles.GlesMapRenderer;
import com.briravio.android.gles.MapViewBase;
import com.briravio.ccbnDLEN.LectureVideo;
import com.briravio.application.ccbn.favorites.FavoriteDialog;
import com.briravio.application.ccbn.loader.PageImageLoader;
import com.briravio.application.ccbn.page.AroundMeListPage;
import com.briravio.application.ccbn.page.AroundMeMapPage;
import com.briravio.application.ccbn.page.DefaultFoiPage;
import com.briravio.application.ccbn.page.DiscoverPage;
import com.briravio.application.ccbn.page.FavoritesListPage;
import com.briravio.application.ccbn.page.FavoritesPage2;
import com.briravio.application.ccbn.page.FilterPage;
import com.briravio.application.ccbn.page.FoiDetailPage;
import com.briravio.application.ccbn.page.FoiPage;
import com.briravio.application.ccbn.page.InfoFoiPage;
import com.briravio.application.ccbn.page.MapMenuPage;
import com.briravio.application.ccbn.page.MapPage2;
import com.briravio.application.ccbn.page.MessagePage;
import com.briravio.application.ccbn.page.PreviousValuePage;
import com.briravio.application.ccbn.page.WarningPage;
import com.briravio.application.ccbn.page.WelcomePage;
import com.briravio.application.ccbn.page.ZoomMapPage;
import com.briravio.application.ccbn.settings.DefaultIntAccessor;
import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.favorite.impl.FavoriManager;
import com.briravio.geo.preset.MtmToWgs84Transformer;
import com.briravio.geo.preset.Wgs84ToMtmTransformer;
import com.briravio.portal.boot.WorkbenchBase;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.model.tree.factory.IfoiFactory;
import com.briravio.portal.codes.RequestCodeProvider;
import com.briravio.server.ServerConfig;
import com.briravio.ui.Refreshable;

import java.io.File;
import java.util.Vector;

/**
 * Abstract: a concrete player supplies the activity classes for the lecture, capture and
 * silhouette flows, plus the layout and view ids that RadiusDialogHandler inflates and looks up.
 */
public abstract class APlayerImpl extends APlayerSDK26 {

    /**
     * Static and created when the class loads, so every instance of this activity shares the same
     * loader, favorites manager, dialog and radius accessor. favoriteDialog is exposed to page
     * script in onCreate, and radiusAccessor is read each time the radius dialog opens.
     */
    public static PageImageLoader favoriteManagerHolder = new PageImageLoader();
    public static FavoriManager favoriManager = new FavoriManager();
    public static FavoriteDialog favoriteDialog = new FavoriteDialog();
    public static IntAccessor radiusAccessor = new DefaultIntAccessor();

    /**
     * Drawn from RequestCodeProvider.next() when the class initialises, in declaration order;
     * onActivityResult tells the flows apart by these codes. pendingRequestCode is package-visible
     * while the other four are public, and LectureLauncher starts the lecture activity with
     * lectureRequestCode.
     */
    final static int pendingRequestCode = RequestCodeProvider.next();
    public final static int lectureRequestCode = RequestCodeProvider.next();
    public final static int captureStep3RequestCode = RequestCodeProvider.next();
    public final static int captureStep4RequestCode = RequestCodeProvider.next();
    public final static int silhouetteRequestCode = RequestCodeProvider.next();

    /**
     * Built with this activity as its owner when the instance is created.
     */
    Refreshable refreshable = new PlayerRefresher(this);
    ArRenderer arRenderer;
    /**
     * Obtained in onCreate, so onResume and onPause rely on onCreate having run first.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Static and shared across instances: each onCreate and onResume replaces it with a handler
     * bound to the current instance, so anything posted to it reaches the most recently created or
     * resumed activity.
     */
    protected static Handler messageHandler;

    /**
     * Each call makes a new RadiusDialogHandler; any message delivered to it opens the radius
     * selection dialog over this activity.
     */
    private Handler createMessageHandler() {
        return new RadiusDialogHandler(this);
    }

    /**
     * ***************************************************************** renvoie
     * a la page courante
     * *****************************************************************
     */
    final void goToCurrentPage() {
        // Builds a jsGo.go call with the session parameter appended. Example: "getMapAR" gives
        // jsGo.go('getMapAR?' + NO_PARAM_QUERY), while "getInfoFoi?id=5" is joined with '&' instead.
        // Nothing is loaded when there is no current page.
        String url = getCurrentPage();
        if (null != url) {
            webView.loadUrl("javascript:jsGo" + ".go('" + url + ((url
                    .contains("?")) ? "&" : "?") + UrlHistory.NO_PARAM_QUERY + "')");
        }
    }

    /**
     * Supplies LectureVideo as the class the base player asks for as its video activity.
     */
    @Override
    protected Class getVideoActivityClass() {
        return LectureVideo.class;
    }

    /**
     * Adds only the synchronized modifier, so the base map-view setup runs while holding this
     * activity's monitor.
     */
    @Override
    protected synchronized void initMapView() {
        super.initMapView();
    }

    /**
     * The map renderer is given this activity as its owner.
     */
    @Override
    protected GlesMapRenderer createMapRenderer() {
        return new MapIhmRenderer(this);
    }

    /**
     * The SVG renderer slot is filled from createArView, so a subclass that overrides createArView
     * changes what this returns as well.
     */
    @Override
    protected MapViewBase createSvgRenderer() {
        return createArView();
    }

    /**
     * Builds a fresh page configuration and installs it on appConf.pageConfig only as the last
     * step, after all four lists are complete. Each list is a Vector filled in code order. The
     * subclass hooks addPageClasses, addPageDescriptors and addPagePaths are called after the
     * built-in entries of their list, so anything they add follows the built-ins.
     */
    @Override
    protected void configureServer(ServerConfig appConf) {
        com.briravio.server.config.ServerPageConfig config = new ObjectListProvider(this);
        config.parameters = new Vector<>();
        com.briravio.server.config.ConfigParameter error = new com.briravio.server.config.ConfigParameter();
        // The error fallback is a relative page path. The item URL keeps the literal #ID marker
        // inside the string.
        error.name = "URLToGoWhenError";
        error.value = "./getHomePage";
        config.parameters.add(error);

        error = new com.briravio.server.config.ConfigParameter();
        error.name = "URLToShowIFoi";
        error.value = "go?url=getInfoFoi&id=#ID";
        config.parameters.add(error);

        // Initializers are kept in insertion order. The media helper and the workbench come from
        // overridable factories, so a subclass can swap them without editing this list.
        config.initializers = new Vector<>();
        config.initializers.add(createMediaHelper());
        config.initializers.add(createWorkbench());
        config.initializers.add(new com.briravio.application.ContextPathInitializer());
        config.initializers.add(new com.briravio.font.FontComponent());

        config.initializers.add(new com.briravio.core.data.base.init.DataInitializer());

        config.initializers.add(new com.briravio.gkd.GkdInitializer());
        config.initializers.add(new FactoryCheckProvider(this));

        // Example: app data at /data/x gives /data/x/conf where the separator is '/'. The
        // directory is set on the shared favoriManager here, during configuration, before the
        // favorites callback is queued.
        favoriManager.setConfDir(appData.getAppData() + File.separator + "conf");
        config.initializers.add(new RegisterFavoritesCallback(this));

        config.initializers.add(new FavoriteDialogProvider(this));

        com.briravio.application.ccbn.filter.FilterListInitializer f = new com.briravio.application.ccbn.filter.FilterListInitializer();

        config.initializers.add(f);

        config.initializers.add(new com.briravio.application.ccbn.discover.DiscoverManagerParametrizer());
        config.initializers.add(new com.briravio.application.ccbn.poi.PoiCategoryInitializer());

        config.initializers.add(new com.briravio.application.ccbn.category.CategoryFilterFactory());
        config.initializers.add(new CacheDirProvider(this));
        config.initializers.add(new RadiusStateProvider(this));
        config.initializers.add(new RegisterStateCallback(this));

        config.initializers.add(new com.briravio.application.AppLifecycleListener());
        config.initializers.add(new com.briravio.application.ccbn.app.CcbnAppInitializer());

        config.initializers.add(new com.briravio.core.data.base.init.DataListener());

        config.initializers.add(new com.briravio.session.eligibility.listener.EligibilityListener());

        config.initializers.add(new RegisterActivityCallback(this));
        config.initializers.add(new RegisterDefaultsCallback(this));
        config.initializers.add(new RegisterBundleCallback(this));

        // Subclass hook called after every built-in initializer has been added; it does nothing in
        // this class.
        addPageClasses(config.initializers);

        // Each descriptor binds a page name to the class that serves it. The page paths built
        // further down refer to these names, not to the classes.
        config.pageDescriptors = new Vector<>();
        com.briravio.server.config.PageDescriptor pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "goBack";
        pd.className = com.briravio.android.web.GbPageNavigationHandler.class.getName();
        config.pageDescriptors.add(pd);
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "login";
        pd.className = com.briravio.android.web.PageNavigationHandler.class.getName();
        config.pageDescriptors.add(pd);
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "go";
        pd.className = com.briravio.android.web.TimestampPageHandler.class.getName();
        config.pageDescriptors.add(pd);
        // page de detail d'un poi/foi
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMapIFoi";
        pd.className = FoiDetailPage.class.getName();
        config.pageDescriptors.add(pd);
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMapPage";
        pd.className = com.briravio.application.MapPage.class.getName();
        config.pageDescriptors.add(pd);
        // liste des poi/foi
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMapIFoiList";
        pd.className = FoiPage.class.getName();
        config.pageDescriptors.add(pd);
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getInfoFoi";
        pd.className = PreviousValuePage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getInfoFoi.svg";
        pd.className = com.briravio.application.IfoiUrlPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "tt.svg";
        pd.className = com.briravio.application.BubbleInfoPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "tt.txt";
        pd.className = com.briravio.application.MarkerInfoPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMap.svg";
        pd.className = com.briravio.application.PoiLocationHtmlPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "u.svg";
        pd.className = com.briravio.application.UserPosSvgPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "uc.svg";
        pd.className = com.briravio.application.MapLocationPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "cm.svg";
        pd.className = com.briravio.application.MvdUpdateHandler.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getWelcome";
        pd.className = WelcomePage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getWarning";
        pd.className = WarningPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getDiscover";
        pd.className = DiscoverPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getAroundMe";
        pd.className = AroundMeListPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getAroundMeMap";
        pd.className = ZoomMapPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMapARAroundMeAr";
        pd.className = AroundMeMapPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMapMenu";
        pd.className = MapMenuPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getDisplaySomePoisOnMap";
        pd.className = FavoritesListPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getMapARDisplaySomePoisOnAr";
        pd.className = FavoritesPage2.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getFavorites";
        pd.className = MapPage2.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        // Both MapPage classes share a simple name, so each one is written fully qualified:
        // getMapPage uses the application package's class and getMapAR uses the ccbn page
        // package's class.
        pd.name = "getMapAR";
        pd.className = com.briravio.application.ccbn.page.MapPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "showPoiAndItsTooltip";
        pd.className = DefaultFoiPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getDiscover";
        pd.className = DiscoverPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "setMapFilter";
        pd.className = FilterPage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getRadiusDialog";
        pd.className = MessagePage.class.getName();
        config.pageDescriptors.add(pd);

        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "getLastPoiList";
        pd.className = InfoFoiPage.class.getName();
        config.pageDescriptors.add(pd);
        pd = new com.briravio.server.config.PageDescriptor();
        pd.name = "showGallery";
        pd.className = com.briravio.web.photo.PhotoAction.class.getName();
        config.pageDescriptors.add(pd);
        // Subclass descriptors are appended after the built-in ones.
        addPageDescriptors(config.pageDescriptors);

        // Each path maps a request path to a descriptor name, and several paths can share one
        // name. For example, /map and /getMapIFoiList both reach getMapIFoiList, /onc.svg reaches
        // getInfoFoi.svg, /getAroundMeAr reaches getMapARAroundMeAr, and /Login maps to login.
        config.pagePaths = new Vector<>();
        com.briravio.server.config.PagePath hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "goBack";
        hp2p.path = "/goBack";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "go";
        hp2p.path = "/go";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapIFoi";
        hp2p.path = "/getMapIFoi";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapPage";
        hp2p.path = "/getMapPage";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapIFoiList";
        hp2p.path = "/map";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMap.svg";
        hp2p.path = "/getMap.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "u.svg";
        hp2p.path = "/u.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "uc.svg";
        hp2p.path = "/uc.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "cm.svg";
        hp2p.path = "/cm.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapIFoiList";
        hp2p.path = "/getMapIFoiList";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getInfoFoi";
        hp2p.path = "/getInfoFoi";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getInfoFoi.svg";
        hp2p.path = "/getInfoFoi.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getInfoFoi.svg";
        hp2p.path = "/onc.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "tt.svg";
        hp2p.path = "/tt.svg";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "tt.txt";
        hp2p.path = "/tt.txt";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "login";
        hp2p.path = "/Login";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getWelcome";
        hp2p.path = "/getWelcome";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getWarning";
        hp2p.path = "/getWarning";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getDiscover";
        hp2p.path = "/getDiscover";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getAroundMe";
        hp2p.path = "/getAroundMe";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getAroundMeMap";
        hp2p.path = "/getAroundMeMap";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapARAroundMeAr";
        hp2p.path = "/getMapARAroundMeAr";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapARAroundMeAr";
        hp2p.path = "/getAroundMeAr";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapMenu";
        hp2p.path = "/getMapMenu";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getDisplaySomePoisOnMap";
        hp2p.path = "/getDisplaySomePoisOnMap";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapARDisplaySomePoisOnAr";
        hp2p.path = "/getMapARDisplaySomePoisOnAr";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getFavorites";
        hp2p.path = "/getFavorites";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getMapAR";
        hp2p.path = "/getMapAR";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "showPoiAndItsTooltip";
        hp2p.path = "/showPoiAndItsTooltip";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getDiscover";
        hp2p.path = "/getDiscover";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getDisplaySomePoisOnMap";
        hp2p.path = "/getDisplaySomePoisOnMap";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "setMapFilter";
        hp2p.path = "/setMapFilter";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getRadiusDialog";
        hp2p.path = "/getRadiusDialog";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "getLastPoiList";
        hp2p.path = "/getLastPoiList";
        config.pagePaths.add(hp2p);

        hp2p = new com.briravio.server.config.PagePath();
        hp2p.name = "showGallery";
        hp2p.path = "/showGallery";
        config.pagePaths.add(hp2p);

        // Subclass paths are appended last, and then the finished config is installed on appConf.
        addPagePaths(config.pagePaths);
        appConf.pageConfig = config;
    }

    /**
     * Empty hook that receives the initializer list; an override adds its own entries to it.
     */
    protected void addPageClasses(Vector classes) {
    }

    /**
     * Passes this activity for two constructor parameters, together with the map DPI ratio and the
     * loader's context.
     */
    protected AugmentedRealityGlView createArView() {
        return new AugmentedRealityView(this, this, appData, getMapDpiRatio(), 2.0F, loader.getContext());
    }

    /**
     * Activity class that LectureLauncher starts; its result returns under lectureRequestCode.
     */
    protected abstract Class getLectureClass();

    protected abstract Class getCaptureStep4Activity();

    protected abstract Class getSilhouetteActivity();

    protected abstract Class getCaptureStep3Activity();

    protected abstract int getPhotoPrefixResId();

    /**
     * These ids are used by RadiusDialogHandler. getRadiusLayoutId names the inflated dialog
     * layout, and within it getRadiusTextId and getSeekBarId must name a TextView and a SeekBar,
     * or the handler's casts fail.
     */
    protected abstract int getSeekBarId();

    protected abstract int getRadiusTextId();

    protected abstract int getRadiusLayoutId();

    /**
     * Default media helper; its instance is the first initializer added in configureServer.
     */
    protected MediaHelper createMediaHelper() {
        return new MediaHelper();
    }

    /**
     * Built with this activity for two parameters and the inherited fileResolver; it is the second
     * initializer added.
     */
    protected WorkbenchBase createWorkbench() {
        return new PackageKeyProvider(this, this, fileResolver);
    }


    protected abstract int getRadiusTitleId();

    /**
     * Six names: a French and an English variant for each of map, list and aroundMe.
     */
    protected String[] getGuiPageNames() {
        return new String[]{"gui_map_fr", "gui_map_en", "gui_list_fr", "gui_list_en", "gui_aroundMe_fr", "gui_aroundMe_en"};
    }

    /**
     * Off by default; a subclass returns true to enable it.
     */
    protected boolean isCustomRadiusEnabled() {
        return false;
    }

    @Override
    protected APlayer$JsSoundPlayer createSoundPlayer() {
        return new APlayer$JsSoundPlayer2(this);
    }

    @Override
    protected javax.a.e createJsListener() {
        return new VibrationSetup(this, this);
    }

    /**
     * Each call takes a fresh request code from RequestCodeProvider for the new ProcessorFactory.
     * The handler is returned only when runJsHandler accepts it; otherwise the caller receives
     * null.
     */
    @Override
    public JsHandler createJsHandler() {
        ProcessorFactory handler = new ProcessorFactory(this, RequestCodeProvider.next());
        return runJsHandler(handler) ? handler : null;
    }

    @Override
    protected int getOrientationMode() {
        return 0;
    }

    @Override
    protected boolean usesBodyClass() {
        return true;
    }

    @Override
    protected String getIfoiFactoryClassName() {
        return IfoiFactory.class.getName();
    }

    protected void addPagePaths(Vector pagePaths) {
    }

    protected void addPageDescriptors(Vector pageDescriptors) {
    }

    /**
     * No URL counts as the home page here. Null is accepted too, because the argument is never
     * read.
     */
    @Override
    protected boolean isHomePage(String url) {
        return false;
    }

    @Override
    protected TransformerPair createLocator() {
        // positionTransformer converts WGS84 to MTM and geoTransformer converts back; the two must
        // stay a matching pair.
        TransformerPair locator = new TransformerPair();
        locator.positionTransformer = new Wgs84ToMtmTransformer();
        locator.geoTransformer = new MtmToWgs84Transformer();
        return locator;
    }

    /**
     * Example: id 42 gives getInfoFoi?id=42&target=1, and a null id gives id=null.
     * onActivityResult prefixes the base path. Because the string already holds '?',
     * goToCurrentPage then appends the session parameter with '&'.
     */
    @Override
    protected String resolveTargetIfoi(String id) {
        return "getInfoFoi?id=" + id + "&target=1";
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        // The video code is checked first and only runs the page script pv(). Every branch,
        // including an unmatched code, then falls through to the base onActivityResult.
        if (requestCode == videoRequestCode) {
            webView.loadUrl("javascript:pv();");
        } else if (requestCode == lectureRequestCode || requestCode == captureStep3RequestCode || requestCode == captureStep4RequestCode || requestCode == silhouetteRequestCode) {
            // On success the launched activity must return a "targetIFOI" extra, which is pushed
            // and opened as the current page; any other result code pops one page from history.
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                String id = extras.getString("targetIFOI");
                pageHistory.push(
                        appData.getBasePath() + resolveTargetIfoi(id));
                goToCurrentPage();
            } else {
                pageHistory.pop();
            }
        } else if (requestCode == pendingRequestCode) {
            // depile deux pages de l'historique
            pageHistory.pop();
            pageHistory.pop();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made before the base setup, which starts the page server that registers it.
        messageHandler = createMessageHandler();
        // Base setup runs next; the steps below use webView and system services.
        super.onCreate(savedInstanceState);

        // pas de verrouillage de l'ecran
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(
                Context.KEYGUARD_SERVICE);
        // Keyed by the package name. The lock is only toggled in onResume and onPause, not here.
        keyguardLock = keyguardManager.newKeyguardLock(
                getPackageName());

        // Page script reaches the shared favoriteDialog under the name favoriteDialog. It reaches
        // this activity under radiusButtonChanger, through which it calls setRadiusButton.
        webView.addJavascriptInterface(favoriteDialog, "favoriteDialog");
        webView.addJavascriptInterface(this, "radiusButtonChanger");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Disabled after the base resume, each time the activity comes to the foreground.
        keyguardLock.disableKeyguard();

        // Re-created on every resume so that the static handler points back to this instance, even
        // if another instance replaced it in the meantime.
        messageHandler = createMessageHandler();

        // Registered again on resume under the same name as in onCreate.
        webView.addJavascriptInterface(this, "radiusButtonChanger");
    }

    @Override
    public void onPause() {
        // Re-enabled before the base pause runs, the reverse of the order used in onResume.
        keyguardLock.reenableKeyguard();
        super.onPause();
    }

    /**
     * Met a jour le bouton du rayon dans un thread separe
     */
    @JavascriptInterface
    public void setRadiusButton(final int radius) {
        // Each call starts its own thread, so the call from page script returns at once without
        // waiting for the image update.
        RadiusImageUpdater run = new RadiusImageUpdater(this, radius);
        new Thread(run).start();
    }
}
