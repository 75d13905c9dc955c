/*
 * Shows the device camera preview on a SurfaceView. surfaceCreated opens the default camera and
 * binds it to the holder. surfaceChanged picks a preview size close to the surface aspect, applies
 * rotation through the shared reflected orientation method, and starts the preview with autofocus
 * reported to the view. surfaceDestroyed stops and releases the camera. Any failure leaves camera
 * null, which later callbacks check for.
 */
package com.briravio.android.gles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {

	public Camera camera = null;
	public SurfaceHolder holder;
	final AugmentedRealityGlView view;

	public CameraPreview(AugmentedRealityGlView view, Context context) {
		super(context);
		this.view = view;
		holder = getHolder();
		holder.addCallback(this);
		// A translucent format with push buffers lets the GL content drawn over the preview show
		// through. The screen also stays on while the surface exists.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setKeepScreenOn(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w,
			int h) {
		if (camera != null)
			try {
				Camera.Parameters p = camera.getParameters();
				// When the rotation method is available the preview is rotated, so height/width is
				// used. Otherwise width/height is used. Example: a 1280x720 surface with no
				// rotation method gives 1.778.
				float aspect = AugmentedRealityGlView.setDisplayOrientationMethod != null ? h / (float) w
						: w / (float) h;
				// pick the last supported preview size whose aspect ratio matches the surface
				List<Camera.Size> previewSizes = p.getSupportedPreviewSizes();
				// The list is scanned from its end, and the first size within 0.09 of the aspect
				// wins. Example: for 1.778, a 1920x1080 size matches and 640x480 (1.333) does not.
				// If nothing matches, the camera keeps its current preview size.
				for (int i = previewSizes.size() - 1; i >= 0; i--) {
					Camera.Size current = previewSizes.get(i);
					float asp = current.width / (float) current.height;
					if (Math.abs(asp - aspect) < 0.09) {
						p.setPreviewSize(current.width, current.height);
						break;
					}
				}
				p.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
				camera.setParameters(p);
				if (AugmentedRealityGlView.setDisplayOrientationMethod != null)
					AugmentedRealityGlView.setDisplayOrientationMethod
							.invoke(camera, AugmentedRealityGlView.getCameraOrientation(view.activity,
									Display.DEFAULT_DISPLAY, camera));

				// The shared reference is cleared after the first pass that gets this far. Later
				// surface changes then use width/height and skip rotation, and the tablet checks
				// in ArRenderer and OverlayInitHandler see null from then on.
				AugmentedRealityGlView.setDisplayOrientationMethod = null;

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		// The preview and autofocus start even if the configuration above threw, as long as a
		// camera is open.
		if (camera != null) {
			camera.startPreview();
			camera.autoFocus(view);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Any camera left from an earlier surface is released first, because the device camera can
		// only be opened by one holder.
		try {
			if (camera != null) {
				try {
					camera.stopPreview();
					camera.release();
				} catch (Exception ex) {
				}

				camera = null;
			}
			camera = android.hardware.Camera.open();
			camera.setPreviewDisplay(surfaceholder);
		} catch (Exception exception) {
			// If open or binding fails, the camera is released and set to null so that
			// surfaceChanged and surfaceDestroyed skip it.
			try {
				if (camera != null) {
					try {
						camera.stopPreview();
						camera.release();
					} catch (Exception ex) {
					}

					camera = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		try {
			if (camera != null) {
				try {
					camera.stopPreview();
				} catch (Exception ex) {
				}
				;
				// Release is in its own try block so it still runs when stopPreview fails.
				try {
					camera.release();
				} catch (Exception ex) {
				}
				;
				camera = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
