/*
 * Builds an augmented-reality view that stacks a translucent OpenGL ES surface and a camera
 * preview in one layout and feeds both into a native renderer. The constructor probes the display
 * through reflection to decide whether sensor axes are swapped, creates the preview, the renderer
 * and the GL surface, and registers for accelerometer and magnetometer events. Each sensor event
 * smooths the readings, builds a rotation matrix and passes it to native code through the
 * renderer's native pointer; location updates take the same route. startMap releases the camera,
 * sensors and GL surface, and resumeMap shows the renderer window again and restarts an existing
 * preview.
 */
package com.briravio.android.gles;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.briravio.android.AppSettings;
import com.briravio.android.LocationListener2;
import com.briravio.android.SubscriptionCanceler;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.PortalServices;
import com.briravio.portal.boot.BootKeys;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.gml.map.view.MapViewSettings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AugmentedRealityGlView extends MapViewBase implements
		Camera.AutoFocusCallback, SensorEventListener, LocationListener2 {
	/*
	 * Data Members
	 */
	protected String mapKey = "";
	/**
	 * Checked once per process by the constructor, and always left null afterwards.
	 */
	static Method setDisplayOrientationMethod = null;
	protected boolean mapVisible = false;
	protected CameraPreview cameraPreview = null;
	private GlesSurfaceView glSurfaceView = null;
	ArRenderer renderer = null;
	// sensors
	private float accelHistory[][] = new float[3][14];
	private float magnetHistory[][] = new float[3][14];
	int accelIndex = 0;
	int magnetIndex = 0;
	/**
	 * Unit-length vectors passed to SensorManager.getRotationMatrix; the constructor seeds them
	 * with (0,0,1) and (0,1,0) so a matrix can be built before both sensors have reported.
	 */
	private float[] gravity = new float[3];
	private float[] geomagnetic = new float[3];
	private float[] rotationMatrix = new float[9];
	Button button;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	public SubscriptionCanceler subscriptionCanceler;
	protected Context context;
	protected PortalServices dataService;
	protected Activity activity;
	protected String infoUrl;
	protected String mapId;
	protected boolean wasVisible = false;
	/**
	 * Chosen once in the constructor and used by onSensorChanged to pick between the two orderings
	 * of the matrix entries.
	 */
	private boolean reversedAxes;
	protected Handler callbackHandler;
	protected Handler messageHandler;

	/**
	 * Returns null when the lookup throws InfoNotFoundException or when info is not enabled for
	 * the first type of the document's page; without portal settings the id is accepted as is, so
	 * "42" gives "getInfoFoi?id=42".
	 */
	protected String getInfoUrl(String infoId, PortalServices dataService) {
		String url = null;
		PortalSettings ps = (PortalSettings) dataService
				.get(PortalKeys.PORTAL_SETTINGS);
		if (ps==null){
			// no portal settings available
			url = "getInfoFoi?id=" + infoId;
		} else {
			LookupResult lookup = dataService.getLookupResult();

			try {
				if (ps.isInfoEnabled(dataService.getModel().getPage(lookup.getDocument(infoId).getLevel()).getTypes()[0]))
					url = "getInfoFoi?id=" + infoId;

			} catch (InfoNotFoundException e) {
			}
		}
		return url;
	}

	/**
	 * Works out the rotation in degrees from the display rotation plus the orientation and facing
	 * of camera 0, all read by reflection so the code still runs where those APIs are absent. If
	 * neither field can be read, the result is 90. For facing 1 the sum is mirrored: orientation
	 * 270 at a 90-degree display gives (360 - 0) % 360 = 0. For other facings the display rotation
	 * is subtracted: orientation 90 at 0 degrees gives 90, and at 90 degrees gives 0.
	 */
	public static int getCameraOrientation(Activity activity, int id,
			android.hardware.Camera camera) {
		int degrees = 0, rotation = 0;
		int degrees2 = -1;
		int result = 0;
		boolean orientationKnown = false;
		boolean correct = false;
		int faceFlag = 1;

		// Used unchanged as the rotation value only when getRotation cannot be invoked.
		int roundedRotation = activity.getWindowManager().getDefaultDisplay()
				.getOrientation();// Display.getRotation();
		Class<?> displayClass = null, cameraCls = null;
		Method getR = null, camera_getCameraInfo = null;

		try {
			displayClass = Class.forName("android.view.Display");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (displayClass != null) {
			try {
				getR = displayClass.getMethod("getRotation");
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		if (getR != null) {
			try {
				rotation = (Integer) getR.invoke(activity.getWindowManager()
						.getDefaultDisplay());
				orientationKnown = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		if (orientationKnown == false) {
			Log.v("events", "camera degrees from getOrientation:"
					+ roundedRotation);
		} else {
			// Turns the Surface.ROTATION_* constant into degrees; an unknown value counts as 0.
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				roundedRotation = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				roundedRotation = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				roundedRotation = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				roundedRotation = 270;
				break;
			default:
				degrees = 0;
				roundedRotation = 0;
				break;
			}
			Log.v("events", "camera degrees from getRotation:" + degrees);
		}

		try {
			cameraCls = Class.forName("android.hardware.Camera$CameraInfo");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			camera_getCameraInfo = camera.getClass().getMethod(
					"getCameraInfo",
					new Class[] { int.class, cameraCls });
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}

		// check for CameraInfo API
		if (camera_getCameraInfo != null && cameraCls != null) {
			// A new CameraInfo to be filled by the static getCameraInfo, which is why the invoke
			// call passes null as its receiver.
			Object info = null;
			try {
				info = cameraCls.getConstructor().newInstance();
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			if (info != null) {
				try {
					// always queries camera 0
					camera_getCameraInfo.invoke(null, 0, info);
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
				Field cameraOrientation = null, cameraFace = null;

				if (cameraCls != null) {
					try {
						cameraOrientation = cameraCls.getField("orientation");
						cameraFace = cameraCls.getField("facing");
					} catch (SecurityException e) {
					} catch (NoSuchFieldException e) {
					}
				}
				if (cameraOrientation != null)
					try {
						degrees2 = cameraOrientation.getInt(info);
						correct = true;
						Log.v("events", "camerainfo_orientation:" + degrees2);
						correct = true;
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}
				// faceFlag keeps its default of 1 when the facing field cannot be read.
				if (cameraFace != null) {
					faceFlag = 1;
					try {
						faceFlag = cameraFace.getInt(info);
						correct = true;
						Log.v("events", "camerainfo_face:" + faceFlag);
						correct = true;
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}
				}
			}
		}
		if (correct == false) {
			Log.v("events", "camera degrees final result: 90");
			result = 90;
		} else if (faceFlag == 1) {
			result = (degrees2 + roundedRotation) % 360;
			result = (360 - result) % 360;
			Log.v("events", "camera degrees final result:" + result);
		} else {
			result = (degrees2 - roundedRotation + 360) % 360;
			Log.v("events", "camera degrees final result:" + result);
		}

		return result;
	}

	// is the device square, wide or high
	private static int getDisplayShape(Display d) {
		// Returns 1 when taller than wide, 2 when wider, 3 when square; a 480 x 800 display gives
		// 1.
		int x = d.getWidth();
		int y = d.getHeight();
		int s;
		if (x == y)
			s = 3;
		else if (x < y)
			s = 1;
		else
			s = 2;
		return s;
	}

	public AugmentedRealityGlView(Context context,
			com.briravio.android.AppSettings appSettings, float arOverlap,
			float arSpeed, javax.a.c serviceLocator) {
		super(context);
		// The context must be an Activity; it is also cast to RendererConsumer further down, so it
		// has to implement that too.
		activity = (Activity) context;
		if (setDisplayOrientationMethod == null) {
			try {
				// only probes for the method; the reference is not kept
				setDisplayOrientationMethod = android.hardware.Camera.class
						.getMethod("setDisplayOrientation", int.class);
				setDisplayOrientationMethod = null;
			} catch (SecurityException e) {
				setDisplayOrientationMethod = null;
			} catch (NoSuchMethodException e) {
				setDisplayOrientationMethod = null;
			}
		}

		Display display = activity.getWindowManager().getDefaultDisplay();
		int display_shape = getDisplayShape(display);
		// -50 marks "no rotation read yet"; if both getRotation and getOrientation fail it stays
		// -50 and no combination below matches, so reversedAxes ends up false.
		int display_rotation = -50;
		Method getR = null;
		try {
			// get the rotate method
			getR = display.getClass().getMethod("getRotation");
			// invoke it to get the actual rotation
			if (getR != null)
				display_rotation = (Integer) getR.invoke(display);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		if (display_rotation == -50) {
			// fall back to getOrientation when getRotation gave no result
			try {
				// get the rotate method
				getR = display.getClass().getMethod("getOrientation");
				// invoke it to get the actual rotation
				if (getR != null)
					display_rotation = (Integer) getR.invoke(display);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// set this flag when the sensor axes need to be swapped
		reversedAxes = (display_shape == 2 && display_rotation == 0)
				|| (display_shape == 2 && display_rotation == 2)
				|| (display_shape == 1 && display_rotation == 1)
				|| (display_shape == 1 && display_rotation == 3);
		// Wide at rotation 0 or 2 or tall at 1 or 3 means the unrotated screen is wider than it is
		// high.
		callbackHandler = new CameraControlHandler(this);
		messageHandler = new TextMessageHandler(this);
		this.context = context;
		mapKey = appSettings.getAppData();
		mapId = appSettings.getAppName();

		// The preview is added first; the GL surface is later put at index 0 in front of it in
		// child order.
		cameraPreview = new CameraPreview(this, this.context);
		addView(cameraPreview);

		glSurfaceView = new GlesSurfaceView(context);
		// The renderer is made and set up before setRenderer is called, since the GL thread starts
		// drawing with it from then on.
		renderer = createRenderer();
		MapViewSettings mapViewSettings = (MapViewSettings) serviceLocator
				.a(BootKeys.MAP_VIEW_SETTINGS);
		renderer.initWithSettings((RendererConsumer) context, appSettings,
				arOverlap, arSpeed, mapViewSettings);

		dataService = (PortalServices) serviceLocator.a(PortalKeys.PORTAL_SERVICES);

		// setEGLConfigChooser for a translucent background
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		// Together with the 8-bit alpha channel requested just above, lets the camera image show
		// through where the renderer draws nothing.
		glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(glSurfaceView, 0, layoutParams);
		// The renderer owns our GL implementation
		glSurfaceView.setRenderer(renderer);
		// Frames are drawn only on requestRender, so sensor and location updates must ask for a
		// redraw themselves.
		glSurfaceView.setRenderMode(glSurfaceView.RENDERMODE_WHEN_DIRTY);

		OverlayInitHandler handler = new OverlayInitHandler(this);
		DelayedStartTask delayedStartTask = new DelayedStartTask(this, handler);
		// run() is called directly, so the task runs on the constructor's thread instead of being
		// posted.
		delayedStartTask.run();
		geomagnetic[1] = 1;
		gravity[2] = 1;

		// Let's initialize any input sensors
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> accelSensors = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (accelSensors.size() > 0) {
			accelerometer = accelSensors.get(0);
		}
		List<Sensor> magSensors = sensorManager
				.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
		if (magSensors.size() > 0) {
			magnetometer = magSensors.get(0);
		}
		// Both sensors report to this object at game rate and are unregistered in startMap.
		sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, magnetometer,
				SensorManager.SENSOR_DELAY_GAME);
	}

	protected static native int nativeARViewInit(String s0, String s1,
			Object paramObject, float paramFloat, int width, boolean height);

	protected ArRenderer createRenderer() {
		return new ArRenderer(this);
	}

	/**
	 * An empty string is sent unchanged to messageHandler under key "p". Otherwise an optional
	 * ":n" suffix selects an entry number: "42:3" yields infoId "42" and file "tt.txt?id=42&nb=3",
	 * while "42" or "42:x" uses 0.
	 */
	protected void loadInfo(String s) {
		int i = 0;
		if (s.length() == 0) {
			Message localMessage = Message.obtain();
			localMessage.getData().putString("p", s);
			messageHandler.sendMessage(localMessage);
		} else {
			int pos = s.indexOf(":");
			String infoId;
			if (pos != -1) {
				infoId = s.substring(0, pos);
				try {
					int start = pos + 1;
					i = Integer.parseInt(s.substring(start));
				} catch (Throwable e) {
				}

			} else {
				infoId = s;
			}

			// Also stores the result, which may be null, in infoUrl for later use.
			this.infoUrl = getInfoUrl(infoId, dataService);
			String fileName = new StringBuilder("tt.txt?id=").append(infoId)
					.toString();
			fileName = new StringBuilder(String.valueOf(fileName))
					.append("&nb=").toString();
			fileName = new StringBuilder(String.valueOf(fileName))
					.append(i)
					.toString();
			// This local shadows the messageHandler field; replies for the requested file go to
			// this dispatcher.
			MessageDispatcher messageHandler = new MessageDispatcher(
					this);

			ElementFactory backend = ElementFactory.getInstance();
			backend.createElement(fileName, messageHandler);

		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}

	// kills the 3D view and the actual camera when this window
	// is not used
	@Override
	public void startMap() {
		if (subscriptionCanceler != null) {
			subscriptionCanceler.cancelSubscription(this);
			subscriptionCanceler = null;
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		wasVisible = (getVisibility() == View.VISIBLE);
		if (cameraPreview != null) {
			if (cameraPreview.camera != null) {
				try {
					cameraPreview.camera.stopPreview();
					// Failures while stopping or releasing are ignored so the rest of the teardown
					// still runs.
					cameraPreview.camera.release();
				} catch (Exception e) {
				}
				cameraPreview.camera = null;
			}
			removeView(cameraPreview);
			cameraPreview = null;
		}
		// A zero native pointer means the renderer has no native side yet, so the native window
		// calls are skipped.
		if (renderer != null && renderer._cppPointer != 0) {
			renderer.onHideWindow();
		}
		if (glSurfaceView != null) {
			glSurfaceView.onPause();
		}
	}

	public void setMapVisible(boolean paramBoolean) {
		// Does nothing until the renderer has a native pointer.
		int cppPointer = renderer.getCppPointer();
		if (cppPointer != 0)
			nativeSetMapAsVisible(cppPointer, paramBoolean);
	}

	@Override
	public void resumeMap() {
		// restarts the actual camera
		// the OpenGLES view is not restarted, there is no
		// call to onResume()
		if (renderer != null && renderer._cppPointer != 0) {
			renderer.onShowWindow();
		}
		// Runs only if a preview and camera exist; after startMap cameraPreview is null, so this
		// branch is skipped until a preview is assigned again.
		if (cameraPreview != null && cameraPreview.camera != null) {
			cameraPreview.camera.startPreview();
		}
	}

	@Override
	public void openUrl(String svg) {
		this.renderer.setSvg(svg);
	}

	public void setVisibleFlag(boolean flag) {
		mapVisible = flag;
	}

	@Override
	public AGlesRenderer getRenderer() {
		return renderer;
	}

	// called when orientation update events from sensors come in
	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			// Both sensor types write into this one shared matrix.
			float[] mat = rotationMatrix;
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				int arrsize = 14;
				int currentIndex = accelIndex % arrsize;
				accelIndex++;
				accelHistory[0][currentIndex] = event.values[0];
				accelHistory[1][currentIndex] = event.values[1];
				accelHistory[2][currentIndex] = event.values[2];
				// Grows from 1 to 14 as readings arrive, then stays at 14.
				int usedsize = arrsize > accelIndex ? accelIndex : arrsize;

				// The slot sum is scaled to unit length just below, so only its direction is used
				// and dividing by the count is not needed.
				gravity[0] = gravity[1] = gravity[2] = 0;
				for (int i = 0; i < usedsize; i++) {
					gravity[0] += accelHistory[0][(accelIndex - 1 + i) % arrsize];
					gravity[1] += accelHistory[1][(accelIndex - 1 + i) % arrsize];
					gravity[2] += accelHistory[2][(accelIndex - 1 + i) % arrsize];
				}
				float norm = 1.0f / (float) Math.sqrt(gravity[0] * gravity[0]
						+ gravity[1] * gravity[1] + gravity[2] * gravity[2]);
				gravity[0] *= norm;
				gravity[1] *= norm;
				gravity[2] *= norm;

			} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				int arrsize = 14;
				int currentIndex = magnetIndex % arrsize;
				magnetIndex++;
				magnetHistory[0][currentIndex] = event.values[0];
				magnetHistory[1][currentIndex] = event.values[1];
				magnetHistory[2][currentIndex] = event.values[2];
				int usedsize = arrsize > magnetIndex ? magnetIndex : arrsize;

				geomagnetic[0] = geomagnetic[1] = geomagnetic[2] = 0;
				for (int i = 0; i < usedsize; i++) {
					geomagnetic[0] += magnetHistory[0][(magnetIndex - 1 + i)
							% arrsize];
					geomagnetic[1] += magnetHistory[1][(magnetIndex - 1 + i)
							% arrsize];
					geomagnetic[2] += magnetHistory[2][(magnetIndex - 1 + i)
							% arrsize];
				}
				float norm = 1.0f / (float) Math.sqrt(geomagnetic[0]
						* geomagnetic[0] + geomagnetic[1] * geomagnetic[1]
						+ geomagnetic[2] * geomagnetic[2]);
				geomagnetic[0] *= norm;
				geomagnetic[1] *= norm;
				geomagnetic[2] *= norm;
			}
			// notify the 3D view
			SensorManager.getRotationMatrix(mat, null, gravity, geomagnetic);

			if (renderer != null) {
				// When the axes are reversed the matrix goes through as is; otherwise each row is
				// sent as (-m1, m0, m2), which turns the device x and y axes a quarter turn.
				if (reversedAxes)
					nativeUpdateCameraParameters(renderer.getCppPointer(),
							0.5f, mat[0], mat[1], mat[2], mat[3], mat[4],
							mat[5], mat[6], mat[7], mat[8]);
				else
					nativeUpdateCameraParameters(renderer.getCppPointer(),
							0.5f, -mat[1], mat[0], mat[2], -mat[4], mat[3],
							mat[5], -mat[7], mat[6], mat[8]);
				if (glSurfaceView != null)
					glSurfaceView.requestRender();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	protected static native void nativeUpdateCameraParameters(int _cppPointer,
			float fovy, float f0, float f1, float f2, float f3, float f4,
			float f5, float f6, float f7, float f8);

	protected static native void nativeSetMapAsVisible(int _cppPointer,
			boolean isVisible);

	@Override
	public void setSubscriptionCanceler(
			SubscriptionCanceler subscriptionCanceler) {
		this.subscriptionCanceler = subscriptionCanceler;
	}

	@Override
	public void updateLocation(float lat, float lon, float alt, float bearing,
			float speed, int provider) {
		// No-op until the renderer has a native pointer.
		if (renderer._cppPointer != 0) {
			// orientation comes from sensors, bearing from gps
			// bearing and speed are only passed on for provider 5
			// with a known bearing and a speed above 1
			if (provider != 5 || bearing == -1 || speed <= 1) {
				bearing = -1;
				speed = 0;
			}
			// Needed because the surface only renders when asked.
			if (glSurfaceView != null) {
				glSurfaceView.requestRender();
			}
			// altitude is passed as a fixed 150, provider as 1
			updateLocation(renderer._cppPointer, lat, lon, 150, bearing, speed,
					1);
		}
	}

	protected static native void updateLocation(int _cppPointer, float lat,
			float lon, float alt, float bearing, float speed, int provider);
}
