package com.briravio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briravio.android.listener.PageListener;
import com.briravio.android.gles.AGlesRenderer;
import com.briravio.android.gles.GlesMapRenderer;
import com.briravio.android.gles.GlesSurfaceView;
import com.briravio.android.gles.MapViewBase;
import com.briravio.android.gles.PoiClickListener;
import com.briravio.android.gles.RendererConsumer;
import com.briravio.android.gles.SvgDocument;
import com.briravio.android.gles.SvgElement;
import com.briravio.android.noConnexion.NoConnexionDialog;
import com.briravio.font.FontManager;
import com.briravio.font.FontSizeController;
import com.briravio.graphics.PathPainter;
import com.briravio.render.LanguageBundles;
import com.briravio.android.LocationListener2;
import com.briravio.poi.position.PositionListener;
import com.briravio.portal.Slot;
import com.briravio.portal.PortalServices;
import com.briravio.portal.model.tree.factory.IfoiFactory;
import com.briravio.portal.tree.gml.map.view.MapViewSettings;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.layout.map.layers.LayerNames;
import com.briravio.portal.codes.RequestCodeProvider;
import com.briravio.portal.boot.BootKeys;
import com.briravio.portal.resource.file.ResourceSet;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.gps.GpsLocationProvider;
import com.briravio.portal.userlocator.gps.PositionProvider;
import com.briravio.server.ServerConfig;
import com.briravio.android.server.loader.ServerLoader;
import com.briravio.util.handler.DefaultHandler;
import com.briravio.util.handler.HandlerRegistry;
import com.briravio.util.policy.DefaultDownloadPolicy;
import com.briravio.util.policy.DownloadPolicy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract activity that hosts the page WebView, the GLES map and the SVG view, and exposes the JS
 * bridges. Much state is static so it outlives one activity instance: onCreate reuses locator,
 * appData and sessionStore when they are already set and only rebinds them.
 */
public abstract class APlayer extends Activity implements
		PositionListener, AppEnvironment, RendererConsumer, PathPainter,
		LocationListener2 {
	protected static PageListener dataSource;
	protected static ResourceSet fileResolver;
	
	protected static APlayer$JSPageChanger jsPageChanger;
	public static UrlHistory pageHistory;
	protected static String currentPage;
	static Handler uiHandler;
	public static AppSettings appData;
	public static boolean backEnabled = false;
	protected static boolean homeOnExit = false;
	public static final Slot loaderConfig = new Slot();
	protected static LocationProvider locator;
	protected static JSPageChangerProvider defaultLoadCallback = new DefaultPageChangerProvider();
	/**
	 * -1 means no child activity is pending; every onActivityResult and a pushed loadPage put it
	 * back to -1.
	 */
	protected static int pendingRequestCode = -1;
	/**
	 * When false, the next reloadOnResume skips its reload once and sets this back to true;
	 * playVideoNoResume clears it.
	 */
	protected static boolean skipResumeLoad = true;

	/**
	 * -1 means no pushed page yet. Otherwise it holds the TS value of the last pushed URL, and
	 * reloadOnResume uses it to skip a reload within 2000 ms of that push.
	 */
	private static long pendingPushTime = -1;
	public static boolean showBanner = false;
	public PowerManager.WakeLock mediaWakeLock;
	public Handler webHandler;

	/**
	 * Both codes come from RequestCodeProvider, so onActivityResult can tell a returning video
	 * activity apart from other results.
	 */
	protected static final int videoRequestCode = RequestCodeProvider.next();
	protected static final int mapRequestCode = RequestCodeProvider.next();
	protected static int backPressCount = 0;

	protected static SessionStore sessionStore;
	protected static EmptyPlayerHolder cookieHelper = new EmptyPlayerHolder();

	public static MessageSubscriber messageSubscriber;
	public static ServerLoader loader;

	protected static SubscriptionCanceler subscriptionCanceler;
	
	protected static APlayer$GLMapViewSync glesSync;
	protected static PlayerListenerRegistry mediaTracker;
	protected APlayer$JsVideoPlayer videoPlayer;
	protected APlayer$JsSoundPlayer soundPlayer;
	protected Animation pageEnterAnim, pageExitAnim;

	protected APlayer$MapManagerJS mapManager;
	protected boolean dialogShown;
	private View loadingView;
	MapViewBase svgView = null;
	protected boolean loading = false;
	protected boolean noFix = false;
	protected boolean noGpsAvailable = false;
	protected boolean notInArea = false;
	protected boolean mapVisible = false;
	protected boolean svgVisible = false;
	protected NoConnexionDialog noConnexionDialog = null;
	protected FrameLayout rootLayout;
	protected boolean layoutInflated = false;
	private PowerManager.WakeLock cpuWakeLock, screenWakeLock;
	private ControlListener touchListener;
	private ArrayList listeners = null;
	GlesSurfaceView mapView;
	ProgressBar loadingBar;
	Handler msgHandler;
	public WebView webView;
	public GlesMapRenderer mapRenderer;
	protected RelativeLayout mapContainer;
	long lastPushTime;
	protected boolean exitOnBack;
	protected FontSizeController fontManager = null;
	protected final AtomicBoolean mapLoadedFlag = new AtomicBoolean(false);

	/**
	 * Most settings go through the webView field rather than w, so call this only with w being
	 * that field, as onCreate does. registerJsInterfaces runs from here, so the JS bridges exist
	 * before any page loads.
	 */
	protected void configureWebView(final WebView w) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(createWebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setPadding(0, 0, 0, 0);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setBuiltInZoomControls(false);
        setWebViewSize(webView);
        w.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        registerJsInterfaces();
        webHandler = new PlayerMessageHandler(this);

        // CacheManager is looked up by name and called by reflection. Any Throwable, such as a
        // missing class or method, is ignored, and caching then rests on the LOAD_NO_CACHE setting
        // above.
        try {
            Class cm = Class.forName("android.webkit.CacheManager");
            if (cm != null) {
                Method clear = cm.getDeclaredMethod("setCacheDisabled", boolean.class);
                clear.setAccessible(true);
                clear.invoke(null, true);
            }
        } catch (Throwable r) {
        }

        webView.setWebChromeClient(new JsAlertChromeClient(this));

        // Opt-in per subclass; with the base getters the listener gets -1 for both width and
        // height.
        if (hasTouchListener()) {
            touchListener = new PlayerControlListener(this, getWebViewWidth(), getWebViewHeight());
            webView.setOnTouchListener(touchListener);
        }
        if (usesDomStorage()) {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        }
        // Called by reflection and only from Jelly Bean up; if the call fails, the WebView keeps
        // its platform default for file URL access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                	m.invoke(webView.getSettings(), false);
                }
            } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
        }
    }

	
	protected boolean hasTouchListener() {
        return false;
    }

	protected boolean usesDomStorage() {
        return false;
    }

    protected int getWebViewWidth() {
        return -1;
    }

    protected int getWebViewHeight() {
        return -1;
    }

	/**
	 * Tears down whichever view, map or SVG, is drawn by the given renderer; a renderer matching
	 * neither changes nothing.
	 */
	@Override
	public void attach(AGlesRenderer renderer) {
		if (renderer == mapRenderer) {
			hideMap();
		}
		if (svgView != null) {
			if (renderer == svgView.getRenderer()) {
				hideSvg();
			}
		}
	}

	protected void onUnload() {
	}

	protected boolean useNativeMap() {
		return false;
	}

	/**
	 * These PathPainter methods carry map commands from APlayer$MapManagerJS: setColor sets
	 * orientation, curveTo fits two points, moveTo centres on the user, quadTo views one point.
	 * Each runs on a new thread, so the JS bridge call returns at once.
	 */
	@Override
	public void setColor(final int color) {
		Thread t = new Thread(new OrientationModeTask(this, color));
		t.start();
	}

	@Override
	public void curveTo(final float scrollx, final float scrollY,
			final float scrollX2, final float scrollY2) {
		Thread t = new Thread(new TwoPointsViewTask(this, scrollx, scrollY, scrollX2, scrollY2));
		t.start();
	}

	@Override
	public void moveTo(final float scrollx, final float scrollY) {
		Thread t = new Thread(new UserPositionViewTask(this, scrollx, scrollY));
		t.start();
	}

	@Override
	public void openUrl(String url) {
		if (svgView != null)
			svgView.openUrl(url);
	}

	@Override
	public void quadTo(final float maxZoom, final float scrollx,
			final float scrollY) {
		Thread t = new Thread(new ViewPointTask(this, maxZoom, scrollx, scrollY));
		t.start();
	}

	@Override
	public void setSubscriptionCanceler(SubscriptionCanceler c) {
		subscriptionCanceler = c;
	}

	public PositionProvider getGpsHandler() {
		if (locator!=null)
			return locator.getLocator();
		else return null;
	}

	public IGeoTransformer getGeoTransformer() {
		if (locator!=null)
			return locator.getGeoTransformer();
		else return null;
	}

	public void onMapReady() {
	}

	public void onMapStop() {
	}

	public void onMapPause() {
	}

	public void onMapResume() {
	}

	protected void pauseSound() {
		if (soundPlayer != null) {
			soundPlayer.pause();
		}
	}

	protected boolean onSearchKey(Context v) {
		return true;
	}

	protected boolean onHomeKey(Context v) {
		return true;
	}

	protected boolean shouldConfirmExit() {
		return true;
	}
	/**
	 * The static locator and sessionStore are stopped and cleared first; killProcess then ends the
	 * process, so nothing placed after it runs.
	 */
	public void exitApp() {
		if (locator!=null){
			locator.stop();
			locator = null;
		}
		if (sessionStore!=null){
			sessionStore.shutdown();
			sessionStore = null;
		}
		finish();
		moveTaskToBack(true);
		int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
	}
	

	public void displayExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String exitTitle = LanguageBundles.lookup("ExitDialog.title");
		String exit = LanguageBundles.lookup("ExitDialog.ok");
		String cancel = LanguageBundles.lookup("ExitDialog.cancel");
		String dialogMsg = LanguageBundles.lookup("ExitDialog.message");

		// A lookup result equal to its key is taken as a missing translation and replaced by
		// English text.
		exitTitle = exitTitle.equals("ExitDialog.title") ? "Exit" : exitTitle;
		exit = exit.equals("ExitDialog.ok") ? "Ok" : exit;
		cancel = cancel.equals("ExitDialog.cancel") ? "Cancel" : cancel;
		dialogMsg = dialogMsg.equals("ExitDialog.message") ? "Are you sure you want to quit the application ?"
				: dialogMsg;
		builder.setMessage(dialogMsg)
				.setTitle(exitTitle)
				.setPositiveButton(exit, new ExitConfirmListener(this))
				.setNegativeButton(cancel, new ExitCancelListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	public void addWebView() {
		// Adding only when absent makes repeated calls harmless. Index 0 puts the page under any
		// loading overlay, map or SVG view in rootLayout.
		if (rootLayout.indexOfChild(webView)==-1){
			rootLayout.addView(webView, 0, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Acts only when backPressCount is 0 and backEnabled is set. It shows the exit dialog on the
	 * home page or when there is no previous page, and otherwise goes back in history. It always
	 * returns true, so the back key never reaches the Activity default of finishing.
	 */
	protected boolean handleBack(Context v) {
        if (backPressCount == 0 && backEnabled) {
            String url = getCurrentPage();
            // getPreviousPage is reached only with a non-null current page, so history holds at
            // least one entry there.
            if (url != null
                    && (shouldConfirmExit() && (getPreviousPage() == null || isHomePage(url)))) {
                displayExitDialog();
            } else {
				if (pageExitAnim != null) {
					webView.startAnimation(pageExitAnim);
				}
				jsPageChanger.goBack();
			}
        }
        return true;
    }

	protected boolean isIntentAvailable(Context context, Intent intent) {
		return context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	protected boolean shouldStopOnPause() {
		return true;
	}

	/**
	 * The map is removed entirely, not only paused, so the next page showing it must rebuild it
	 * through initMapView.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
			hideMap();
		}
		if (svgView != null)
			hideSvg();
		if (shouldStopOnPause()) {
			releaseSound();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getContextMenuId() != -1)
			registerForContextMenu(webView);
		// Clearing the displayed-state flags makes the next updateGpsStatus set each overlay
		// element again.
		noFix = false;
		noGpsAvailable = false;
		notInArea = false;
		reloadOnResume();
	}

	/**
	 * A targetIFOI extra wins over the current page and is consumed once. Only map pages and IFOI
	 * targets are reloaded. onresume=1 plus UrlHistory.NO_PARAM_QUERY is appended once, so the
	 * reload is not seen as a new push.
	 */
	protected void reloadOnResume() {
		String url = getTargetIfoi();
		boolean ifoi = url != null;
		if (!ifoi) {
			url = getCurrentPage();
		}
		if (url != null) {
			String extraParams = null;
			if (url.indexOf("onresume=1") == -1) {
				extraParams = "onresume=1&"
						+ com.briravio.portal.history.UrlHistory.NO_PARAM_QUERY;
			}
			if (skipResumeLoad) {
				// only reload if more than two seconds have passed since the last pushed page
				if (pendingPushTime == -1
						|| System.currentTimeMillis() - pendingPushTime >= 2000) {

					if (isMapPage(url) || ifoi) {
						String resumeScript = loadPage(url,
								extraParams, false);
						notifyListeners(resumeScript);
						// After a map reload the view is re-centred on the last fix when the
						// provider has one.
						PositionProvider handler = getGpsHandler();
						if (isMapPage(url)
								&& handler != null && handler.hasFix()) {
							IPosition lastPos = handler.getPosition(1)
									.getCurrent();
							moveTo(lastPos.getCenterX(),
									lastPos.getCenterY());
						}
					}
				}
			} else {
				skipResumeLoad = true;
			}
		}
	}

	private void notifyListeners(String resumeScript) {
		if (listeners == null || listeners.size() == 0)
			return;
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			PageListener listener = (PageListener) iter.next();
			listener.onPageLoaded(resumeScript);
		}
	}

	/**
	 * Returns the value of a TS parameter or null. Example: in "a?x=1&TS=123&y" the match is at 5;
	 * 5 + "TS=".length() + 1 = 9 skips "&TS=", and the value ends before the next '&', giving
	 * "123".
	 */
	private String extractTimestamp(String url) {
		String ts = null;
		String testUrl = url;
		int indexof = testUrl.indexOf("&TS=");
		if (indexof == -1) {
			indexof = testUrl.indexOf("?TS=");
		}
		if (indexof != -1) {
			String tsTag = "TS=";
			int startTs = indexof + tsTag.length() + 1;
			int endTs = testUrl.indexOf("&", startTs);
			if (endTs == -1) {
				endTs = testUrl.length();
			}
			ts = testUrl.substring(indexof + tsTag.length() + 1, endTs);
		}
		return ts;
	}

	@Override
	public void fill() {
		Thread t = new Thread(new ZoomInTask(this));
		t.start();
	}

	@Override
	public void stroke() {
		Thread t = new Thread(new ZoomOutTask(this));
		t.start();
	}

	@Override
	public void closePath() {
		Thread t = new Thread(new RefocusTask(this));
		t.start();
	}


	
	protected String resolveTargetIfoi(String intentTarget) {
		return null;
	}
	
	protected void stopSound() {
		if (soundPlayer != null) {
			soundPlayer.stop();
			soundPlayer.release();
		}
	}

	public synchronized String getUrlWithParams(String url, String params) {
		return loadPage(url, params, false);
	}

	/**
	 * Has three routes. "getGpsParamaters" opens the location settings. An http(s) URL opens
	 * externally, or shows the no-connection dialog when offline. Anything else loads through
	 * messageSubscriber. Only the last route returns the final URL, and only when webView exists;
	 * the others return null.
	 */
	@Override
	public synchronized String loadPage(String url, String params,
			boolean customAnimation) {

		// A pushed page closes the pending child activity, such as the video player, so the page
		// becomes visible.
		if (url.indexOf("&pushed=true") != -1 && getPendingRequest() != -1) {
			finishActivity(getPendingRequest());
			setPendingRequest(-1);
		}

		if (url.startsWith("getGpsParamaters")) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if (url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("https://")) {
            if (isNetworkAvailable()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                NoConnexionDialog.showAlertDialog(this);
            }
        } else {
            if (webView != null) {
				if (customAnimation) {
					Animation anim = getPageAnimation(url);
					if (anim != null) {
						webView.startAnimation(anim);
					}
				}
				String loadUrl = url;
				// Params join with '?' or '&': "getMap" + "a=1" gives "getMap?a=1", and
				// "getMap?x=2" + "a=1" gives "getMap?x=2&a=1".
				if (params != null && params.length() != 0) {
					loadUrl += loadUrl.indexOf("?") == -1 ? "?" : "&";
					loadUrl += params;
				}
				if (messageSubscriber == null || appData == null
						|| webView == null) {
					finish();
				}
				messageSubscriber.requestPage(appData.getBasePath() + loadUrl,
						new HtmlLoadCallback(this, loadUrl, webView));
				// Pushed pages record their TS as pendingPushTime, except resume reloads, which
				// carry onresume=1. An unparsable TS keeps the previous value.
				if (loadUrl.indexOf("pushed") != -1) {
					if (loadUrl.indexOf("onresume=1") == -1) {
						String ts = extractTimestamp(loadUrl);
						if (ts != null) {
							try {
								pendingPushTime = Long.parseLong(ts);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (loadUrl.indexOf("pushed") != -1) {
					// Timed acquire: the lock drops by itself after 30 s.
					cpuWakeLock.acquire(30000);
				}
				return loadUrl;
			}
		}
		return null;
	}

	protected void onPageInit(PortalServices svcs) {
	}

	@Override
	public void setSvg(final String src) {
		initMapView();
		if (mapRenderer != null)
			mapRenderer.setSvg(src);
	}

	@Override
	public void onPositionChanged(String vectorSource, float lat,
			float lng) {
		Thread t = new Thread(new PositionChangeTask(this, lat, lng, vectorSource));
		t.start();
	}

	/**
	 * Rejects a map size that contradicts a fixed orientation. In portrait, 400x300 gives false;
	 * in landscape, 300x400 gives false. Any other orientation mode accepts every size.
	 */
	protected boolean checkOrientation(int width, int height, String page) {
		int orientationMode = getOrientationMode();
		if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			if (width > height) {
				return false;
			}
		} else if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			if (width < height) {
				return false;
			}
		}
		return true;
	}

	protected void putExtraParams(Map extraParams) {
		extraParams
				.put("ifoiFactoryClassName", getIfoiFactoryClassName());
		extraParams.put("packageName",  getPackageName());
	}

	protected void setMapLoaded(boolean loaded) {
		this.mapLoadedFlag.set(loaded);
	}

	protected void showExitOptions() {
		if (getExitItemId() == -1) {
			displayExitDialog();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View exitView = inflater.inflate(getExitDialogLayout(), null);
			String exitTitle = LanguageBundles.lookup("ExitDialog.title");
			String exit = LanguageBundles.lookup("ExitDialog.ok");
			String cancel = LanguageBundles.lookup("ExitDialog.cancel");

			exitTitle = exitTitle.equals("ExitDialog.title") ? "Exit" : exitTitle;
			exit = exit.equals("ExitDialog.ok") ? "Ok" : exit;
			cancel = cancel.equals("ExitDialog.cancel") ? "Cancel" : cancel;

			new AlertDialog.Builder(this)
					.setView(exitView)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(exitTitle)
					.setPositiveButton(exit,
							new ExitOptionsClickListener(
									this, exitView)).setNegativeButton(cancel, null).show();
		}
	}

	public boolean isMapLoaded() {
		return mapLoadedFlag.get();
	}


	/**
	 * A statusGps of 0 takes the no-fix path, -5 marks out of area, and any other value counts as
	 * a fix inside the area. The noFix, noGpsAvailable and notInArea fields record what is
	 * currently displayed, so an element is rewritten only when its state changes.
	 */
	protected void updateGpsStatus(int statusGps) {
		if (this.mapRenderer != null) {
			//check if the "no_gps_available" variable is changed
			SvgDocument doc = mapRenderer
					.getInterfaceDocument(currentPage);
			if (doc != null) {
				if (statusGps == 0) {
					//je regarde si j'ai le GPS sur le device sinon je n'affiche rien!
					boolean gpsOn;
					PositionProvider pp = getGpsHandler();
					if (pp instanceof GpsLocationProvider) {
						//possede un gps
						//verifie active
						if (pp != null
								&& !((GpsLocationProvider) pp).isGpsEnabled()) {
							gpsOn = false;
						} else {
							gpsOn = true;
						}
					} else if (pp == null) {
						//sans gps
						gpsOn = false;
					} else {
						//si on a un fix je sais que ca doit etre un gps
						//mais on peut pas deetecter active
						gpsOn = true;

					}
					//si on a du gps mais l'affichage du no_gps_available
					//je dois le cacher
					if (gpsOn == this.noGpsAvailable) {
						this.noGpsAvailable = setElementVisible(doc,
								"no_gps_available", !gpsOn);
					}
					if (gpsOn != this.noFix) {
						this.noFix = setElementVisible(doc, "no_fix", gpsOn);
					}
					if (this.notInArea) {
						this.notInArea = setElementVisible(doc, "not_in_area", false);
					}
				} else {
					if (this.noFix) {
						this.noFix = setElementVisible(doc, "no_fix", false);
					}
					if (this.noGpsAvailable) {
						this.noGpsAvailable = setElementVisible(doc,
								"no_gps_available", false);
					}
					boolean outofArea = statusGps == -5;
					if (outofArea != this.notInArea) {
						this.notInArea = setElementVisible(doc, "not_in_area",
								outofArea);
					}

				}
			}
		}
	}

	/**
	 * Returns the requested state even when the element is absent, so callers store it as the
	 * displayed state in one assignment.
	 */
	private final boolean setElementVisible(SvgDocument doc, String elem,
			boolean visible) {
		SvgElement svgElem = doc.getElementById(elem);
		if (svgElem != null) {
			svgElem.setAttribute("display", visible ? "inline" : "none");
		}
		return visible;
	}

	@SuppressWarnings("deprecation")
	protected void setWebViewSize(WebView view) {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		view.setMinimumHeight(display.getHeight());
		view.setMinimumWidth(display.getWidth());
	}

	protected abstract String getHomeUrl();

	
	protected int getOrientationMode() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	protected abstract Class getVideoActivityClass();

	protected void initSessionStore() {
		sessionStore = new SessionStore();
	}

	private void hideLoadingView() {
		if (loadingView != null) {
			if (this.rootLayout.indexOfChild(loadingView) >= 0) {
				Animation anim = new AlphaAnimation(1, 0);
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(200);
				loadingView.startAnimation(anim);
				this.rootLayout.removeView(loadingView);
				loadingView = null;
			}
		}

	}

	private boolean hasTelephony() {
		return getPackageManager().hasSystemFeature("android.hardware.telephony");
	}

	static void onPageLoadDelayed(APlayer player) {
		player.hideLoadingView();
	}

	static boolean canDialPhone(APlayer player) {
		return player.hasTelephony();
	}

	protected abstract void configureServer(ServerConfig cfg);

	public abstract JsHandler createJsHandler();

	protected void onAppDataReady(AppSettings appSettings) {
		// once per process, as the session store is made
		if (sessionStore == null && appSettings.isBackgroundDownload())
			new Thread(new BackgroundUpdateTask(appSettings)).start();
	}

	protected void registerJsInterfaces() {
		videoPlayer = createVideoPlayer();
		webView.addJavascriptInterface(videoPlayer, "videoPlayer");
		soundPlayer = createSoundPlayer();
		webView.addJavascriptInterface(
				soundPlayer, "jsSoundPlayer");
		jsPageChanger = createPageChanger();
		webView.addJavascriptInterface(jsPageChanger, "jsGo");
		glesSync = createMapViewSync();
		webView.addJavascriptInterface(glesSync, "glesSync");
		noConnexionDialog = createNoConnexionDialog();
		webView.addJavascriptInterface(noConnexionDialog, "noConnexionDialog");
		mapManager = createMapManager();
		webView.addJavascriptInterface(mapManager, "mapManager");

		fontManager = createFontManager();
		webView.addJavascriptInterface(fontManager, "fontManager");

		if (hasJsLogger()) {
			webView.addJavascriptInterface(createJsLogger(), "jsLogger");
		}

		mediaTracker = new PlayerListenerRegistry(this);
	}

	protected NoConnexionDialog createNoConnexionDialog() {
		return new NoConnexionDialog(this);
	}

	protected APlayer$MapManagerJS createMapManager() {
		return new APlayer$MapManagerJS(this, this);
	}

	protected boolean hasJsLogger() {
		return false;
	}

	public void setPendingRequest(int pendingRequestCode) {
		this.pendingRequestCode = pendingRequestCode;
	}

	/**
	 * fileResolver is replaced on every call. With no pageConfig after configureServer, it returns
	 * false without registering handlers or listeners.
	 */
	protected boolean runJsHandler(JsHandler jsHandler) {
		ServerConfig cfg = getAppSettings().toServerConfig();
		final javax.a.e[] jsListeners;
		fileResolver = new ResourceSet();
		configureServer(cfg);
		boolean initOk;
		if (cfg.pageConfig == null) {
			initOk = false;
		} else {
			jsListeners = createJsListeners();
			HandlerRegistry.register(new DefaultHandler(), null);
			initOk = jsHandler.initialize(cfg, jsListeners);
			messageSubscriber = loader;
		}
		return initOk;
	}

	protected javax.a.e[] createJsListeners() {
		PageUrls pageUrls = new PageUrls(
				this);
		PositionTracker positionTracker = new PositionTracker(
				this);
		PositionUpdateListener positionProvider = new PositionUpdateListener(
				this);
		return new javax.a.e[]{pageUrls, positionTracker,
				createJsListener(), positionProvider};
	}

	protected javax.a.e createJsListener() {
		return new PortalConnectionListener(this);
	}

	public int getPendingRequest() {
		return pendingRequestCode;
	}

	protected APlayer$JSLogger createJsLogger() {
		return new APlayer$JSLogger();
	}

	protected abstract TransformerPair createLocator();

	protected LocationProvider createLocator(AppEnvironment env) {
		return new PlayerStateAdapter(this);
	}

	@Override
	public AppSettings getAppSettings() {
		return appData;
	}

	protected boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		} else {
			return networkInfo.isAvailable() && networkInfo.isConnected();
		}
	}

	protected String getDefaultPage() {
		return "index";
	}

	protected WebViewClient createWebViewClient() {
		return new PlayerWebViewClient(this);
	}

	/**
	 * Not reference counted, so one release frees it however often it was acquired.
	 */
	protected PowerManager.WakeLock acquireCpuWakeLock(PowerManager pm) {
		PowerManager.WakeLock w = pm.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + "CPU");
		w.setReferenceCounted(false);
		w.acquire();
		return w;
	}

	/**
	 * Times out after 120 s; ON_AFTER_RELEASE keeps the screen on briefly after release.
	 */
	protected PowerManager.WakeLock acquireScreenWakeLock(PowerManager pm) {
		PowerManager.WakeLock w = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, getPackageName());
		w.setReferenceCounted(false);
		w.acquire(120 * 1000L);
		return w;
	}

	@Override
	public void updateLocation(float latitude, float longitude,
			float altitude, float accuracy, float timeStamp, int status) {
		updateGpsStatus(status);
	}

	/**
	 * Does nothing when a map view exists. It requires messageSubscriber, locator and rootLayout
	 * to be set. Any SVG view is hidden first, since only one of the two is shown.
	 */
	protected void initMapView() {
		synchronized (this) {
			if (mapView == null) {
				hideSvg();
				mapView = new GlesSurfaceView(this);
				if (mapRenderer == null)
					mapRenderer = createMapRenderer();
				// Ratios scale with density. At density 2 the defaults give a map ratio of 2 * 1.0
				// = 2.0 and an SVG ratio of 2 * 2.0 = 4.0.
				float density = getResources().getDisplayMetrics().density;
				MapViewSettings settings = (MapViewSettings) messageSubscriber.getClient()
						.a(BootKeys.MAP_VIEW_SETTINGS);
				mapRenderer.init(this, this, appData, density * getMapDpiRatio(),
						density * getSvgNoZoomRatio(), settings);
				PoiClickListener listener = createLoadingListener(LayerNames.MAP_INFO_LAYER);
				if (listener != null) {
					mapRenderer.addListener(listener);
				}

				mapView.setRenderer(mapRenderer);
				locator.setPositionFix(settings);
				locator.addReadyListener(mapRenderer);
				mapContainer = new RelativeLayout(this);
				mapContainer.setBackgroundColor(Color.parseColor("#00000000"));
				// Starts at 2x2 and GONE; the real size and position come later from
				// APlayer$GLMapViewSync through webHandler.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(2, 2);
				mapContainer.addView(mapView, lp);
				mapView.setVisibility(View.GONE);

				rootLayout.addView(
						mapContainer,
						new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT));
				mapRenderer.addInitDoneListener(new MapInitDoneListener(this));
				locator.addLocationListener(this);
			}
		}
	}

	protected GlesMapRenderer createMapRenderer() {
		return new GlesMapRenderer();
	}

	/**
	 * A missing, empty or unparsable MapDPIRatio falls back to 1.0.
	 */
	protected float getMapDpiRatio() {
		String result = appData.getProperty("MapDPIRatio");
		if (result != null && result.length() != 0) {
			try {
				return Float.parseFloat(result);
			} catch (NumberFormatException ex) {
			}
		}
		return 1.0f;
	}

	/**
	 * A missing, empty or unparsable SVGNoZoomRatio falls back to 2.0.
	 */
	protected float getSvgNoZoomRatio() {
		String result = appData
				.getProperty("SVGNoZoomRatio");
		if (result != null && result.length() != 0) {
			try {
				return Float.parseFloat(result);
			} catch (NumberFormatException ex) {
			}
		}
		return 2.0f;
	}

	protected abstract MapViewBase createSvgRenderer();

	protected abstract PlayerDelegateBase createPlayerController();

	/**
	 * Sound stops and the map is torn down before the SVG view is created lazily; the screen is
	 * then forced to landscape.
	 */
	@Override
	public void showSvg() {
		releaseSound();
		hideMap();
		svgVisible = true;
		if (svgView == null) {
			svgView = this.createSvgRenderer();
			rootLayout.addView(svgView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			svgView.getRenderer().addListener(
					this.createLoadingListener(LayerNames.SVG_INFO_LAYER));
			locator.addReadyListener(svgView);
		}
		loading = true;
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		svgView.resumeMap();
		svgView.setVisibility(View.VISIBLE);
		
	}

	protected DownloadPolicy createCacheStrategy() {
		return new DefaultDownloadPolicy(false);
	}


	protected PoiClickListener createLoadingListener(
			String infoBullLayerName) {
		return new InfoBubbleListener(this, infoBullLayerName);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (getContextMenuId() != -1) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(getContextMenuId(), menu);
			return true;
		}
		return false;
	}

	/**
	 * The view is discarded, not hidden, so the next showSvg builds a new one.
	 */
	public void hideSvg() {
		if (svgView != null) {
			svgView.startMap();
			rootLayout.removeView(svgView);
			svgView = null;
			svgVisible = false;
		}

	}

	/**
	 * Fields are cleared before the renderer and surface are stopped, so code reading them sees no
	 * map. It holds the same monitor as initMapView, so the two never interleave.
	 */
	public synchronized void hideMap() {
		if (mapView != null) {
			GlesSurfaceView surfaceView = mapView;
			GlesMapRenderer mapRenderer = this.mapRenderer;
			mapView = null;
			setMapLoaded(false);
			this.mapRenderer = null;
			if (mapRenderer != null) {
				mapRenderer.onHideWindow();
				mapRenderer.onStop();
			}
			surfaceView.onPause();
			mapContainer.removeView(surfaceView);
			rootLayout.removeView(mapContainer);
			mapContainer = null;
			mapVisible = false;
		}
	}
	
	protected boolean shouldUseLocalPages(){
		return false;
	}

	/**
	 * Locks are released only if still held, since a timed acquire may already have expired.
	 */
	@Override
	protected void onDestroy() {
		if (cpuWakeLock != null && cpuWakeLock.isHeld()) {
			cpuWakeLock.release();
		}
		if (screenWakeLock != null && screenWakeLock.isHeld()) {
			screenWakeLock.release();
		}
		if (subscriptionCanceler != null) {
			subscriptionCanceler.cancelSubscription(this);
		}
		super.onDestroy();
	}

	protected abstract int getProgressBarId();

	protected abstract int getMainLayoutId();

	protected abstract int getLayoutId();

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	protected boolean needsLocation() {
		return false;
	}
	protected boolean needsGpsSetting() {
		return false;
	}


	protected int getContextMenuId() {
		return -1;
	}

	protected abstract int getDialogMessageId();

	private void showGpsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getDialogMessageId())
				.setCancelable(false)
				.setPositiveButton("Ok",
						new GpsSettingsClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Window features must be requested before setContentView. On first start, when sessionStore
	 * is null, the main layout is shown with the version and the init threads start. On a later
	 * instance, the static state is rebound and the page layout is set directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (useFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		setContentView(getLayoutId());
		if (DownloadPolicy.getInstance() == null) {
			DownloadPolicy.setPolicy(createCacheStrategy());
		}
		uiHandler = new PageLoadHandler(this);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		cpuWakeLock = acquireScreenWakeLock(pm);
		screenWakeLock = acquireCpuWakeLock(pm);
		if (appData == null) {
			appData = new AppSettings();
		}

		appData.loadSettings(getIntent().getExtras());
		onAppDataReady(appData);
		if (locator==null){
			if (needsGpsSetting()){
				String provider = android.provider.Settings.Secure
						.getString(getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				if (!provider.contains("gps")) { //if gps is disabled
					final Intent poke = new Intent();
					poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
					poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
					poke.setData(Uri.parse("3"));
					sendBroadcast(poke);
				}
			}
			if (needsLocation()){
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
					showGpsDialog();
				}
			}
			// The locator is created once per process and rebound on later instances.
			locator = createLocator((AppEnvironment)this);
			locator.attachEnvironment(this, this);
		} else {
			locator.rebindEnvironment(this, this);

		}
		if (webView == null) {
			webView = new WebView(this);
			configureWebView(webView);
		}
		if (sessionStore == null) {
			setContentView(getMainLayoutId());
			if (getTitleViewId() != -1) {
				TextView appVersion = (TextView) findViewById(getTitleViewId());
				if (appVersion != null) {
					appVersion.setText(getAppVersion());
				}
			}
			initSessionStore();
			locator.addReadyListener(sessionStore);
			sessionStore.attachEnvironment(this, this);
			loadingBar = (ProgressBar) findViewById(getProgressBarId());
			msgHandler = new ProgressHandler(this);

			new CoreInitThread(this).start();
			new InitPollThread(this).start();
		} else {
			sessionStore.rebindEnvironment(this, this);
			setupContentView();
		}
		sessionStore.rebindEnvironment(this,
				this);
		if (getContextMenuId() != -1) {
			registerForContextMenu(webView);
		}
	}

	protected int getTitleViewId() {
		return -1;
	}

	private String getAppVersion() {
		String version = "";
		PackageManager pm = getPackageManager();

		if (pm != null) {
			try {
				PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
				version = pi.versionName;
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			}
		}

		return version;
	}

	/**
	 * Builds the layout once per instance. The loading overlay is added first, so the WebView,
	 * added later at index 0, sits beneath it; a background of 0 makes the WebView transparent.
	 */
	protected void setupContentView() {

		if (!layoutInflated) {
			rootLayout = new FrameLayout(this);
			if (usesLoadingOverlay()) {
				loadingView = this.getLayoutInflater().inflate(this.getLayoutId(), null);
				rootLayout.addView(loadingView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			}
			webView.setBackgroundColor(0);
			setContentView(rootLayout);
			layoutInflated = true;
		}
	}

	protected boolean usesLoadingOverlay() {
		return true;
	}

	protected boolean useFullscreen() {
    	
    	return true;
    }

	protected boolean isMapPage(String url) {
		return url.contains("getMap");
	}

	protected boolean isHomePage(String url) {
		return url.contains("getHomePage");
	}

	protected void releaseSound() {
		if (soundPlayer != null) {
			soundPlayer.stop();
			soundPlayer.release();
		}
	}

	/**
	 * Back, home and search go to their overridable hooks, and menu goes to the Activity. Any
	 * other key returns false, so the default handling is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			handled = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_BACK:
			handled = handleBack(this);
			break;
		case KeyEvent.KEYCODE_HOME:
			handled = onHomeKey(this);
			break;
		case KeyEvent.KEYCODE_SEARCH:
			handled = onSearchKey(this);
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Every result clears the pending request. A returning video releases the media wake lock
	 * taken in playVideo and drops the video entry from mediaTracker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setPendingRequest(-1);
		if (requestCode == videoRequestCode) {
			if (mediaWakeLock != null) {
				mediaWakeLock.release();
				mediaWakeLock = null;
			}
			mediaTracker.removeClass(APlayer$JsVideoPlayer.class);
		}
	}

	protected int getDecreaseFontItemId() {
		return -1;
	}

	protected int getIncreaseFontItemId() {
		return -1;
	}

	protected int getExitItemId() {
		return -1;
	}

	protected int getExitDialogLayout() {
		return -1;
	}

	protected boolean usesBodyClass() {
		return false;
	}

	/**
	 * Font items are enabled only while the font manager allows a further step in that direction.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (getDecreaseFontItemId() != -1 && fontManager != null) {
			MenuItem item = menu.findItem(getDecreaseFontItemId());
			item.setEnabled(fontManager.canDescrease());
		}
		if (getIncreaseFontItemId() != -1 && fontManager != null) {
			MenuItem item = menu.findItem(getIncreaseFontItemId());
			item.setEnabled(fontManager.canIncrease());
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == getExitMenuItemId()) {
			showExitOptions();
			return true;
		} else {
			if (item.getItemId() == getDecreaseFontItemId()) {
				if (fontManager != null) {
					fontManager.descreaseFontSize();
					// With body classes the new size applies through JS without a reload;
					// otherwise the page is reloaded as on resume.
					if (usesBodyClass()) {
						webView.loadUrl("javascript:changeBodyClass('" + fontManager.getBodyClass() + "')");
					} else {
						reloadOnResume();
					}
				}
				return true;
			} else if (item.getItemId() == getIncreaseFontItemId()) {
				if (fontManager != null) {
					fontManager.increaseFontSize();
					if (usesBodyClass()) {
						webView.loadUrl("javascript:changeBodyClass('" + fontManager.getBodyClass() + "')");
					} else {
						reloadOnResume();
					}
				}
				return true;
			} else {
				return false;
			}
		}
	}

	protected int getExitMenuItemId() {
		return -1;
	}


	protected Animation getPageAnimation(String position) {
		return pageEnterAnim;
	}
	
	protected String getInfoUrlPrefix() {
		return "getInfoFoi?id=";
	}

	protected String getIfoiFactoryClassName() {
		return IfoiFactory.class.getName();
	}

	// JS interfaces
	protected APlayer$GLMapViewSync createMapViewSync() {
		return new APlayer$GLMapViewSync(this);
	}

	protected abstract APlayer$JsVideoPlayer createVideoPlayer();

	protected abstract APlayer$JsSoundPlayer createSoundPlayer();

	protected APlayer$JSPageChanger createPageChanger() {
		return new APlayer$JSPageChanger(this);
	}

	protected FontManager createFontManager() {
		return new FontManager();
	}

	//end of js interfaces
	public static Intent createEmailIntent(Context context, String email,
			String subject, String text, String cc) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
		i.putExtra(android.content.Intent.EXTRA_TEXT, text);
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		i.putExtra(android.content.Intent.EXTRA_CC, cc);
		i.setType("message/rfc822");
		return i;
	}

	/**
	 * The extra is removed after reading, so later resumes fall back to the current page.
	 */
	protected String getTargetIfoi() {
		Intent intent = getIntent();

		String target = null;
		if (intent.hasExtra("targetIFOI")) {
			target = intent.getExtras().getString("targetIFOI");
			target = resolveTargetIfoi(target);
			intent.removeExtra("targetIFOI");
		}
		return target;
	}

	protected String getCurrentPage() {
		if (pageHistory == null || pageHistory.size() < 1)
			return null;
		else {
			String p = pageHistory.getEntry(pageHistory.size() - 1);
			p = p.substring(pageHistory.getBaseUrl().length() + 1);
			return p;
		}
	}

	/**
	 * Returns null for a single-entry history, and otherwise the entry before the last, trimmed
	 * like getCurrentPage.
	 */
	protected String getPreviousPage() {
		if (pageHistory == null || pageHistory.size() == 1)
			return null;
		else {
			String p = pageHistory.getEntry(pageHistory.size() - 2);
			p = p.substring(pageHistory.getBaseUrl().length() + 1);
			return p;
		}
	}

}
