package com.briravio.android.gles;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.briravio.android.AppSettings;
import com.briravio.android.LocationListener2;
import com.briravio.android.ReadyListener;
import com.briravio.android.SubscriptionCanceler;
import com.briravio.portal.tree.gml.map.view.MapViewSettings;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The Class GlesMapRenderer.
 * Native openGL renderer
 */
public class GlesMapRenderer extends AGlesRenderer implements SensorEventListener, LocationListener2, ReadyListener {

	/** The Constant pb_firstMapViewWithBigScale. */
	public static final int pb_firstMapViewWithBigScale = 1;

	/** The Constant pb_enableRefocusButton. */
	public static final int pb_enableRefocusButton = 2;

	/** The Constant pb_doLog. */
	public static final int pb_doLog = 4;

	/**
	 * The Constant pb_doZoomAccordingToSpeed. If automatic zooming based on
	 * speed is activated
	 */
	public static final int pb_doZoomAccordingToSpeed = 8;

	/** The Constant pb_DoNotDoubleLowMapLevel. */
	public static final int pb_DoNotDoubleLowMapLevel = 32;

	/** The Constant pb_DoNotUseBadGPSFix. */
	public static final int pb_DoNotUseBadGPSFix = 16;

	/** The Constant pb_DoNotDrawHighlightLine. */
	public static final int pb_DoNotDrawHighlightLine = 64;

	/** The Constant pb_RecenterToHihlightAndUserPos. */
	public static final int pb_RecenterToHihlightAndUserPos = 128;

	/** The Constant pb_DisableRefocusAtStart. */
	public static final int pb_DisableRefocusAtStart = 256;

	/** The Constant pb_DisableRotationAtStart. */
	public static final int pb_DisableRotationAtStart = 512;

	/**
	 * The Constant compassPrefs_ForceCompassMode. This is a bit field.
	 */
	public static final int compassPrefs_ForceCompassMode = 1;

	/** The Constant compassPrefs_AlsoUseXAxisAngle. */
	public static final int compassPrefs_AlsoUseXAxisAngle = 1 << 1;

	/** The set view on user pos method. */
	private static Method setViewOnUserPosMethod;

	/** The force view on point with best details method. */
	private static Method forceViewOnPointWithBestDetailsMethod;

	/** The force view on point with best details if refocus method. */
	private static Method forceViewOnPointWithBestDetailsIfRefocusMethod;

	/** The force view on two points method. */
	private static Method forceViewOnTwoPointsMethod;
	
	/** The update location method. */
	private static Method updateLocationMethod;

	/** The force view on point method. */
	private static Method forceViewOnPointMethod;

	/** The set compass mode method. */
	private static Method setCompassModeMethod;

	/** The update compass method. */
	private static Method updateCompassMethod;

	/** The zoom in method. */
	private static Method zoomInMethod;

	/** The zoom out method. */
	private static Method zoomOutMethod;

	/** The set screen sizes method. */
	private static Method setScreenSizesMethod;

	/** The refocus method. */
	private static Method refocusMethod;

	/** The center on user position method. */
	private static Method centerOnUserPositionMethod;

	/** The do not center on user position method. */
	private static Method doNotCenterOnUserPositionMethod;

	/**
	 * Center on user position.
	 */
	public void centerOnUserPosition() {
		// The reflective lookup is cached in a static field shared by all instances. If it fails,
		// the field stays null, the command is silently dropped, and the lookup is retried on the
		// next call. The name and parameter types must match glThreadCenterOnUserPosition exactly,
		// so renaming that method breaks this without a compile error.
		if (centerOnUserPositionMethod == null) {
			try {
				centerOnUserPositionMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadCenterOnUserPosition");
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (centerOnUserPositionMethod != null) {
			// This only queues the call; the native map is touched later on the GL thread, never
			// on the caller's thread.
			_glThreadCommandList.enqueue(centerOnUserPositionMethod, null);
		}

	}

	/**
	 * Do not center on user position.
	 */
	public void doNotCenterOnUserPosition() {
		if (doNotCenterOnUserPositionMethod == null) {
			try {
				doNotCenterOnUserPositionMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadDoNoCenterOnUserPosition");
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (doNotCenterOnUserPositionMethod != null) {
			_glThreadCommandList.enqueue(doNotCenterOnUserPositionMethod, null);
		}

	}

	/**
	 * Lower level call to view on point with compass angle.
	 * 
	 * @param X the x coordinate
	 * @param Y the y coordinate
	 * @param compassAngle the compass angle
	 */
	public void forceViewOnPoint(float X, float Y, float compassAngle) {
		if (forceViewOnPointMethod == null) {
			try {
				forceViewOnPointMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadForceViewOnPoint", float.class, float.class, float.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (forceViewOnPointMethod != null) {
			// Arguments are boxed as Float. Their order and count must match the float, float,
			// float signature looked up above.
			_glThreadCommandList.enqueue(forceViewOnPointMethod, X, Y, compassAngle);
		}

	}

	/**
	 * High level view on point call 
	 * @param x
	 * @param y
	 */
	public void forceViewOnPointWithBestDetails(float x, float y) {
		if (forceViewOnPointWithBestDetailsMethod == null) {
			try {
				forceViewOnPointWithBestDetailsMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadForceViewOnPointWithBestDetails", float.class, float.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (forceViewOnPointWithBestDetailsMethod != null) {
			_glThreadCommandList.enqueue(forceViewOnPointWithBestDetailsMethod, x, y);
		}

	}

	/**
	 *
	 * High level view on point call BUT only if "refocus mode" is activated.
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public void forceViewOnPointWithBestDetailsIfRefocus(float x, float y) {
		if (forceViewOnPointWithBestDetailsIfRefocusMethod == null) {
			try {
				forceViewOnPointWithBestDetailsIfRefocusMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadForceViewOnPointWithBestDetailsIfRefocus", float.class, float.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (forceViewOnPointWithBestDetailsIfRefocusMethod != null) {
			_glThreadCommandList.enqueue(forceViewOnPointWithBestDetailsIfRefocusMethod, x, y);
		}

	}

	/**
	 *          
	 * High level view on two points call, uses current viewport's size
	 * @param minX the minimum x coordinate
	 * @param minY the minimum y coordinate
	 * @param maxX the maximum x coordinate
	 * @param maxY the maximum y coordinate
	 */
	public void forceViewOnTwoPointsWithBestDetails(float minX, float minY, float maxX, float maxY) {
		// The viewport size is read now, when the command is queued, not when the GL thread runs
		// it.
		forceViewOnTwoPointsWithBestDetails(minX, minY, maxX, maxY, _width, _height);
	}

	/**
	 * @param minX the minimum x coordinate
	 * @param minY the minimum y coordinate
	 * @param maxX the maximum x coordinate
	 * @param maxY the maximum y coordinate
	 * @param w the maximum width
	 * @param h the maximum height
	 */
	public void forceViewOnTwoPointsWithBestDetails(float minX, float minY, float maxX, float maxY, int w, int h) {
		// Same lazy reflective lookup as the other commands. The int.class entries require w and h
		// to stay ints.
		if (forceViewOnTwoPointsMethod == null) {
			try {
				forceViewOnTwoPointsMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadForceViewOnTwoPointsWithBestDetails", float.class, float.class, float.class, float.class, int.class, int.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (forceViewOnTwoPointsMethod != null) {
			_glThreadCommandList.enqueue(forceViewOnTwoPointsMethod, minX, minY, maxX, maxY, w, h);
		}

	}

	/**
	 * The svg map js factory
	 */
	protected JsMap _jsMap = new JsMap();

	/**
	 * Returns the svg map js factory
	 * @see JsMap
	 * @return the js map interface
	 */
	public JsMap getJsMap() {
		return _jsMap;
	}

	/**
	 * Utility
	 *  manage switching between 
	 *         different maps
	 * @return the map i ds
	 */
	protected List getMapIHMIds() {
		// Returning null makes JsMap.attachRenderer register no interface modes. A subclass
		// supplies the id list.
		return null;
	}

	/**
	 * Utility, get the base folder of the svg files for this style id
	 * @param ihmId the id of svg style
	 * @return the map svg base path for ihm
	 */
	public String getMapSvgBasePathForIHMId(String ihmId) {
		// ihmId is ignored, so every style shares one folder. For example, app data "/data/x"
		// gives "/data/x/conf".
		return mapConfig.getAppData() + File.separator + "conf";
	}

	/**
	 * Utility, get full name of svg file for this style id
	 * 
	 * @param ihmId the svg style id
	 * @return the map svg path for ihm
	 */
	public String getMapSvgPathForIHMId(String ihmId) {
		// For example, app data "/data/x" and id "night" give "/data/x/conf/night.svg". Needs
		// mapConfig, which is set in init.
		return mapConfig.getAppData() + File.separator + "conf" + File.separator + ihmId + ".svg";
	}

	/** The compass angle. */
	private float compassAngle = 0;

	/** The map config. */
	private AppSettings mapConfig;

	/** The handler. */
	private Handler handler;

	/*
	 * ================================================================================
	 * ================================================================================
	 * JNI THiNGS ON GL THREAD
	 * ================================================================================
	 * ================================================================================
	 */

	/**
	 * Center the view on the user position
	 */
	protected void glThreadCenterOnUserPosition() {
		nativeCenterOnUser(_cppPointer);
	}

	/**
	 * Stop centering the view on the user position
	 */
	protected void glThreadDoNoCenterOnUserPosition() {
		nativeDoNotCenterOnUser(_cppPointer);
	}

	/**
	 * Lower level call to view on point with compass angle.
	 * @param x
	 * @param y
	 * @param angleRad
	 */
	protected void glThreadForceViewOnPoint(float x, float y,float angleRad) {
		forceViewOnPoint(_cppPointer, x, y, angleRad);
	}

	/**
	 * High level call
	 * @param x
	 * @param y
	 */
	protected void glThreadForceViewOnPointWithBestDetails(float x, float y) {
		forceViewOnPointWithBestDetails(_cppPointer, x, y);
	}

	/**
	 * View on point only if refocus mode is activated
	 * @param x
	 * @param y
	 */
	protected void glThreadForceViewOnPointWithBestDetailsIfRefocus(float x, float y) {
		forceViewOnPointWithBestDetailsIfRefocus(_cppPointer, x, y);
	}

	/**
	 * focus on boundaries -- !!!! Requires current view size
	 * @param minX
	 * @param minY
	 * @param maxX
	 * @param maxY
	 * @param w
	 * @param h
	 */
	protected void glThreadForceViewOnTwoPointsWithBestDetails(float minX, float minY, float maxX, float maxY, int w, int h) {
		forceViewOnTwoPointsWithBestDetails(_cppPointer, minX, minY, maxX, maxY, w, h);
	}

	/**
	 * Focus on user position
	 */
	protected void glThreadRefocus() {
		nativerefocus(_cppPointer);
	}

	/**
	 * Set the compass display mode
	 * @param compassMode
	 */
	protected void glThreadSetCompassMode(int compassMode) {
		nativesetCompassMode(_cppPointer, compassMode);
	}

	/**
	 * Set current screen sizes in case of resize or surface changes
	 * @param w
	 * @param h
	 */
	protected void glThreadSetScreenSizes(int w, int h) {
		setScreenSizes(_cppPointer, w, h);
	}

	/**
	 * Center on user position and put it on Y at screen coord
	 * @param uPosX
	 * @param uPosY
	 */
	protected void glThreadSetViewOnUserPosAndCoord(float uPosX, float uPosY) {
		setViewOnUserPosAndCoord(_cppPointer, uPosX, uPosY);
	}

	/**
	 * Passes the compass orientation to the map, unless the GPS heading is in use
	 * @param angleRad the angle rad
	 * @param b the b
	 * @param c the c
	 * @param accuracy the accuracy
	 */
	protected void glThreadUpdateCompass(float angleRad, float b, float c, int accuracy) {
		// While the GPS heading drives the map, magnetic compass updates are dropped. b and c are
		// never forwarded; zeros are sent instead.
		if (_magneticCompassGivesAngle) {
			updateCompass(_cppPointer, angleRad, 0, 0, accuracy);
		}
	}

	/**
	 * Uses the GPS heading when the fix state is 5, a heading is known and the
	 * speed exceeds 1 m/s; otherwise the magnetic compass gives the angle.
	 * @param latitude the latitude
	 * @param longitude the longitude
	 * @param altitude the altitude
	 * @param angleRad the angle rad
	 * @param speedMS the speed ms
	 * @param accuracy the accuracy
	 */
	protected void glThreadUpdateLocation(float latitude, float longitude, float altitude, float angleRad, float speedMS, int accuracy) {
		// This reads the fields last written by updateLocation on the UI thread, not this
		// command's arguments, so they may belong to a newer fix. Because of the !(<= 1.0f) form,
		// a NaN speed counts as moving.
		synchronized (_locationLock) {
		if (_fixState == 5 && _userHeading != -1 && !(_speedMs <= 1.0f)) {// m/s
			_magneticCompassGivesAngle = false;
			// The heading in degrees is negated like the sensor azimuth in onSensorChanged. For
			// example, 90 gives about -1.571 rad.
			float angleRad2 = (float) Math.toRadians(-_userHeading);
			// The GPS heading is pushed as a compass update only once the native map exists.
			if (_cppPointer != 0)
				updateCompass(_cppPointer, angleRad2, 0, 0, 1);
		} else {
			// Resetting heading and speed keeps magnetic compass updates flowing until the next
			// qualifying fix sets them again.
			_magneticCompassGivesAngle = true;
			_userHeading = -1;
			_speedMs = 0;
		}
		}
		// Altitude is not passed to the native map.
		updateLocation(_cppPointer, latitude, longitude, angleRad, speedMS, accuracy);
	}

	/**
	 * Zoom in
	 */
	protected void glThreadZoomIn() {
		nativezoomIn(_cppPointer);
	}

	/**
	 * Zoom out
	 */
	protected void glThreadZoomOut() {
		nativezoomOut(_cppPointer);
	}

	/*
	 * =================================================================
	 * =================================================================
	 * JNI THINGS ON UI THREAD
	 * =================================================================
	 * =================================================================
	 */

	/**
	 * Shows the full map bounds.
	 * 
	 * @param mapConfig the map config
	 */
	public void initMapCenter(AppSettings mapConfig) {
		// The mapConfig argument is not used. The bounds come from the MapViewSettings given to
		// init, with top as minY and bottom as maxY.
		forceViewOnTwoPointsWithBestDetails(boundsLeft, boundsTop, boundsRight, boundsBottom, _width, _height);
	}

	/**
	 * The surface dpi for map
	 */
	public float _mapDpiRatio = 1.0f;

	/**
	 * The surface dpi for svg in separate scene, for widgets
	 */
	public float _svgDpiRatio = 2.0f;

	/**
	 * The path to data folder
	 */
	public String _dataPath = null;

	/**
	 *  The bit field preferences for map display see "pb" constants
	 */
	public int _mapBitPrefs = 0;

	/**
	 * Passed to nativeMapInit; set from mapConfig in init.
	 */
	public String _appName = null;

	/**
	 * Set in init. onShowWindow needs it non-null to register the sensor.
	 */
	protected Context _Context;

	/** The bounds left. */
	float boundsLeft;

	/** The bounds top. */
	float boundsTop;

	/** The bounds right. */
	float boundsRight;

	/** The bounds bottom. */
	float boundsBottom;

	/** The sensor manager. */
	SensorManager sensorManager;

	/** The sensor. */
	Sensor sensor;

	/**
	 * Instantiates a new gles map renderer.
	 */
	public GlesMapRenderer() {
		// init must run before the native object is created, because initCppObject reads the
		// fields it sets.
		super();
	}

	@Override
	protected int initCppObject() {
		// These values are read only at native creation. If init has not run, the paths are null,
		// the ratios are 1 and 2, and the prefs are 0.
		return nativeMapInit(_dataPath, _appName, _javaBridge, _mapDpiRatio, _svgDpiRatio, _mapBitPrefs);
	}

	/*
	 * Reads the map preferences, registers the orientation sensor and
	 * attaches the js map factory.
	 */
	public void init(RendererConsumer consumer, Context context, AppSettings mapConfig, float dpiRatio, float svgDpiRatio, MapViewSettings mvs) {
		super.init(consumer);
		this._Context = context;
		this._dataPath = mapConfig.getAppData();
		this._appName = mapConfig.getAppName();
		this._mapDpiRatio = dpiRatio;
		this._svgDpiRatio = svgDpiRatio;
		this.mapConfig = mapConfig;
		// Cleared so that a repeated init does not keep bits from a previous configuration.
		// Properties count as true only when equal to "TRUE", ignoring case.
		this._mapBitPrefs = 0;
		String firstMapViewWithBigScale = mapConfig.getProperty("firstMapViewWithBigScale");
		boolean bigScale = (firstMapViewWithBigScale != null) && firstMapViewWithBigScale.equalsIgnoreCase("TRUE");
		if (bigScale) {
			// The literal bit values equal the pb_ constants. With no properties set, the result
			// is 2 | 256 | 512 = 770.
			this._mapBitPrefs |= 1;
		}
		String disableRefocusButton = mapConfig.getProperty("disableRefocusButton");
		// Inverted default: when the property is absent, the refocus button is enabled.
		boolean allowRefocus = (disableRefocusButton == null) || (!disableRefocusButton.equalsIgnoreCase("TRUE"));
		if (allowRefocus) {
			this._mapBitPrefs |= 2;
		}
		String zoomAccordingToSpeed = mapConfig.getProperty("zoomAccordingToSpeed");
		boolean doZoomAccordingToSpeed = (zoomAccordingToSpeed != null) && zoomAccordingToSpeed.equalsIgnoreCase("TRUE");
		if (doZoomAccordingToSpeed) {
			this._mapBitPrefs |= 8;
		}
		String doNotDoubleLowMapLevel = mapConfig.getProperty("doNotDoubleLowMapLevel");
		boolean doNotDouble = (doNotDoubleLowMapLevel != null) && doNotDoubleLowMapLevel.equalsIgnoreCase("TRUE");
		if (doNotDouble) {
			this._mapBitPrefs |= 32;
		}
		String enableRefocusAtStart = mapConfig.getProperty("enableReFocusAtStart");
		boolean enableRefocusBool = (enableRefocusAtStart != null) && enableRefocusAtStart.equalsIgnoreCase("TRUE");
		// The bit is set unless the property is "TRUE", so refocus is disabled at start by
		// default.
		if (!enableRefocusBool) {
			this._mapBitPrefs |= 256;
		}
		String enableRotationAtStart = mapConfig.getProperty("enableRotationAtStart");
		boolean enableRotationBool = (enableRotationAtStart != null) && enableRotationAtStart.equalsIgnoreCase("TRUE");
		if (!enableRotationBool) {
			// Rotation is likewise disabled at start unless the property is "TRUE".
			this._mapBitPrefs |= 512;
		}
		// With no orientation sensor, the compass angle only ever comes from the GPS heading.
		sensorManager = (SensorManager) _Context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
		if (sensorList.size() > 0) {
			sensor = sensorList.get(0);
			if (sensor != null) {
				// orientation sensor available
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
		boundsLeft = mvs.getBoundsLeft();
		boundsTop = mvs.getBoundsTop();
		boundsRight = mvs.getBoundsRight();
		boundsBottom = mvs.getBoundsBottom();

		// onCppDestroy uses this handler, so init must have run before the native object is
		// destroyed.
		handler = new GpsCancelHandler(this);

		// Must come after mapConfig is set, because attachRenderer calls the path helpers that
		// read it.
		this._jsMap.attachRenderer(this);
	}

	@Override
	public void onCppDestroy() {
		// The message is posted before the native object is torn down. The handler runs it later,
		// not inside this call.
		handler.sendEmptyMessage(0);
		super.onCppDestroy();
	}

	/** {@inheritDoc} */
	@Override
	protected void notifyPOIClick(String type, String id, int clientX) {
		// "tt:" is stripped, so "tt:42" gives "42". "ttroute:" does not match "tt:", so the order
		// of the tests is irrelevant. A null type throws.
		if (type.startsWith("tt:")) {
			openToolTipAskIfoi(type.substring(3));
		} else if (type.startsWith("ttroute:")) {
			openToolTipAskIfoiRoute(type.substring("ttroute:".length()), id);
		} else if (type.equals("close")) {
			resetLastOpenTooltipPoiId();
		} else {
			super.notifyPOIClick(type, id, clientX);
		}
	}

	/*
	 * ============================================================================
	 * GPS
	 * ============================================================================
	 */

	protected boolean _gpsReceivedOnce;
	protected SubscriptionCanceler _GpsSubscriptionCanceler;

	/** The locator has started; positions come through updateLocation. */
	@Override
	public void onReady() {
	}

	@Override
	public void setSubscriptionCanceler(SubscriptionCanceler subCancel) {
		this._GpsSubscriptionCanceler = subCancel;
	}

	/**
	 * Always true here.
	 */
	public boolean mustOpenMapOnGps() {
		return true;
	}

	/**
	 * The GPS and heading state below is written on the UI thread and read on the GL thread. A
	 * heading of -1 means unknown.
	 */
	protected boolean _magneticCompassGivesAngle = true;
	protected float _userPositionX = 0;
	protected float _userPositionY = 0;
	protected float _userHeading = -1;
	protected float _speedMs = 0;
	protected int _fixState = 0;
	private final Object _locationLock = new Object();

	/*
	 * CALLED ON UI THREAD
	 */

	/** {@inheritDoc} */
	@Override
	public void updateLocation(float latitude, float longitude, float altitude, float heading, float speed, int accuracy) {
		// X holds latitude and Y holds longitude.
		synchronized (_locationLock) {
		_userPositionX = latitude;
		_userPositionY = longitude;
		_userHeading = heading;
		_speedMs = speed;
		_fixState = accuracy;
		}
		// Any fix with accuracy above 0 marks that GPS has arrived at least once.
		if (accuracy > 0)
			_gpsReceivedOnce = true;
		if (updateLocationMethod == null) {
			try {
				updateLocationMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadUpdateLocation", float.class, float.class, float.class, float.class, float.class, int.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (updateLocationMethod != null) {
			_glThreadCommandList.enqueue(updateLocationMethod, latitude, longitude, altitude, heading, speed, accuracy);
		}
	}

	/**
	 * Queues a compass update for the GL thread.
	 * @param angleRad angle with magnetic north in radian
	 * @param b second value, not forwarded to the map
	 * @param timestamp third value, not forwarded to the map
	 * @param c the accuracy
	 */
	public void updateCompass(float angleRad, float b, float timestamp, int c) {
		// Only recorded here. The angle reaches the map through the queued command.
		compassAngle = angleRad;
		if (updateCompassMethod == null) {
			try {
				updateCompassMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadUpdateCompass", float.class, float.class, float.class, int.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (updateCompassMethod != null) {
			_glThreadCommandList.enqueue(updateCompassMethod, angleRad, b, timestamp, c);
		}
	}

	/*
	 * ================================================================================
	 * ================================================================================
	 * BINDING METHODS WITH NATIVE C++
	 * ================================================================================
	 * ================================================================================
	 */

	/**
	 * Initializes the native map
	 * @param mapDataPath full path to data dir
	 * @param appName 
	 * @param groovyHost the java bridge
	 * @param mapDpiRatio map dpi ratio
	 * @param svgDpiRatio svg dpi ratio for images in svg scenes
	 * @param prefs the prefs
	 * @return cpp pointer
	 */
	public static native int nativeMapInit(String mapDataPath, String appName, Object groovyHost, float mapDpiRatio, float svgDpiRatio, int prefs);

	/**
	 * Center view on user
	 * @param cppPointer
	 */
	protected static native void nativeCenterOnUser(int cppPointer);

	/**
	 * Stop centering view on user
	 * @param cppPointer
	 */
	protected static native void nativeDoNotCenterOnUser(int cppPointer);

	/**
	 * Lower level call to view on point with compass angle
	 * @param mapCppPointer
	 * @param x
	 * @param y
	 * @param angleRad
	 */
	protected static native void forceViewOnPoint(int mapCppPointer, float x, float y, float angleRad);

	/**
	 * High level call
	 * @param cppPointer
	 * @param x
	 * @param y
	 */
	protected static native void forceViewOnPointWithBestDetails(int cppPointer, float x, float y);

	/**
	 * View on point only if refocus mode is activated
	 * @param cppPointer
	 * @param x
	 * @param y
	 */
	protected static native void forceViewOnPointWithBestDetailsIfRefocus(int cppPointer, float x, float y);

	/**
	 * focus on boundaries.
	 * @param mapCppPointer the map cpp pointer
	 * @param minX the min x
	 * @param minY the min y
	 * @param maxX the max x
	 * @param maxY the max y
	 * @param w the w
	 * @param h the h
	 */
	protected static native void forceViewOnTwoPointsWithBestDetails(int mapCppPointer, float minX, float minY, float maxX, float maxY, int w, int h);

	/**
	 * Focus on user position.
	 * @param cppPointer native map object pointer
	 */
	protected static native void nativerefocus(int cppPointer);

	/**
	 * Set the compass display mode
	 * @param cppPointer native map object pointer
	 * @param compassMode See compass
	 */
	protected static native void nativesetCompassMode(int cppPointer, int compassMode);

	/**
	 * Set current screen sizes in case of resize or surface changes
	 * @param mapCppPointer native map object pointer
	 * @param w Width
	 * @param h Height
	 */
	protected static native void setScreenSizes(int mapCppPointer, int w, int h);

	/**
	 * Center on user and put it on Y screen coord.
	 * @param cppPointer native map object pointer
	 * @param uPosX user position X
	 * @param uPosY user position Y
	 */
	protected static native void setViewOnUserPosAndCoord(int cppPointer, float uPosX, float uPosY);

	/**
	 * Compass orientation update
	 * @param cppPointer native map object pointer
	 * @param angleRad angle with magnetic north in radian
	 * @param b
	 * @param timestamp
	 * @param accuracy
	 */
	protected static native void updateCompass(int cppPointer, float angleRad, float b, float timestamp, int accuracy);

	/**
	 * Location update
	 * @param cppPointer native map object pointer
	 * @param latitude 
	 * @param longitude 
	 * @param angleRad bearing
	 * @param speedMS speed in m.s^-1
	 * @param accuracy accuracy
	 */
	protected static native void updateLocation(int cppPointer, float latitude, float longitude, float angleRad, float speedMS, int accuracy);

	/**
	 * Set the view mode
	 * @param cppPointer native map object pointer
	 * @param viewMode the view mode
	 */
	protected static native void nativeSetViewMode(int cppPointer, int viewMode);

	/**
	 * Zoom in.
	 * @param cppPointer native map object pointer
	 */
	protected static native void nativezoomIn(int cppPointer);

	/**
	 * Zoom out.
	 * @param cppPointer native map object pointer
	 */
	protected static native void nativezoomOut(int cppPointer);

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor1, int accuracy) {
	}

	@Override
	public void onHideWindow() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		super.onHideWindow();
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// The azimuth in degrees is negated and converted; 90 gives about -1.571 rad. Accuracy
			// is always sent as 1.
			float angleRad = (float) Math.toRadians(-event.values[0]);
			updateCompass(angleRad, 0, 0, 1);
		}
	}

	@Override
	public void onShowWindow() {
		// init always sets sensorManager, so this branch only runs when init did not. The listener
		// is registered on a local manager, which is then kept in the sensorManager field.
		if ((this._Context != null) && (sensor == null) && (sensorManager == null)) {
			SensorManager systemService = (SensorManager) _Context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> sensorList = systemService.getSensorList(Sensor.TYPE_ORIENTATION);
			sensor = sensorList.get(0);
			if (sensor != null) {
				// orientation sensor available
				systemService.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
				sensorManager = systemService;
			}
		} else if ((sensorManager != null) && (sensor != null)) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
		super.onShowWindow();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// A new surface replays the last known location straight to the native map, bypassing the
		// heading logic in glThreadUpdateLocation.
		if (_cppPointer != 0) {
			updateLocation(_cppPointer, _userPositionX, _userPositionY, _userHeading, _speedMs, _fixState);
		}
	}

	/**
	 * Focus on user position.
	 */
	public void refocus() {
		if (refocusMethod == null) {
			try {
				refocusMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadRefocus");
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (refocusMethod != null) {
			// Runs later on the GL thread; nothing happens if the reflective lookup failed.
			_glThreadCommandList.enqueue(refocusMethod, null);
		}

	}

	/**
	 * called from UI thread
	 * @param compassMode See compass
	 * @see GlesMapRenderer#compassPrefs_ForceCompassMode
	 * @see GlesMapRenderer#compassPrefs_AlsoUseXAxisAngle
	 */
	public void setCompassMode(int compassMode) {
		if (setCompassModeMethod == null) {
			try {
				setCompassModeMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadSetCompassMode", int.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setCompassModeMethod != null) {
			_glThreadCommandList.enqueue(setCompassModeMethod, compassMode);
		}

	}

	/**
	 * Usefull in case of screen rotation
	 * @param width the width
	 * @param height the height
	 */
	public void setScreenSizes(int width, int height) {
		if (setScreenSizesMethod == null) {
			try {
				setScreenSizesMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadSetScreenSizes", int.class, int.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setScreenSizesMethod != null) {
			// Queued like the other commands, so the native map sees the new size only when the GL
			// thread runs it.
			_glThreadCommandList.enqueue(setScreenSizesMethod, width, height);
		}
	}

	/**
	 * focus on user position and the given screen coordinates.
	 * @param uPosX the u pos x
	 * @param uPosY the u pos y
	 */
	public void setViewOnUserPosAndCoord(float uPosX, float uPosY) {
		if (setViewOnUserPosMethod == null) {
			try {
				setViewOnUserPosMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadSetViewOnUserPosAndCoord", float.class, float.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (setViewOnUserPosMethod != null) {
			_glThreadCommandList.enqueue(setViewOnUserPosMethod, uPosX, uPosY);
		}

	}

	/**
	 * Zoom in.
	 */
	public void zoomIn() {
		if (zoomInMethod == null) {
			try {
				zoomInMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadZoomIn");
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (zoomInMethod != null) {
			_glThreadCommandList.enqueue(zoomInMethod, null);
		}

	}

	/**
	 * Zoom out.
	 */
	public void zoomOut() {
		if (zoomOutMethod == null) {
			try {
				zoomOutMethod = GlesMapRenderer.class.getDeclaredMethod("glThreadZoomOut");
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		if (zoomOutMethod != null) {
			_glThreadCommandList.enqueue(zoomOutMethod, null);
		}

	}

}
