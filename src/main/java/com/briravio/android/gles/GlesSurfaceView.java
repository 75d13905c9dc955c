package com.briravio.android.gles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * 
 * Provides the main input events handling.
 * <p>
 * Based on a Renderer.
 * </p>
 * 
 */
public class GlesSurfaceView extends GLSurfaceView {

	/**
	 * Instantiates a new gles surface view.
	 * 
	 * @param context
	 *            the context
	 */
	public GlesSurfaceView(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#onPause()
	 */
	@Override
	public void onPause() {
		// The context is marked unavailable before the GL thread pauses. onResume does the
		// reverse, resuming first and then marking it available.
		if (renderer != null)
			renderer.setContextAvailable(false);
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (renderer != null)
			renderer.setContextAvailable(true);
	}

	/** The multi touch. */
	private boolean multiTouch = false;

	/** The tap pending. */
	private boolean tapPending = false;

	/**
	 * Time of the last tap.
	 * 
	 */
	private long lastTapTime = 0;

	/** The y touch start. */
	private float xTouchStart, yTouchStart;			

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (renderer != null) {
			int pointer_1 = 0;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				boolean doubleTap = false;
				// A down counts as a double tap only after an up, within 300 ms and 30 px of the
				// previous single tap. For example, (100,100) then (110,120) 200 ms later gives a
				// distance of about 22.4, so it counts.
				if (lastTapTime != 0 && tapPending) {
					long diff = event.getEventTime() - lastTapTime;
					float dist = (float) Math.hypot(event.getX() - xTouchStart, event.getY() - yTouchStart);
					if (dist < 30 && diff < 300) {
						renderer.touchDownDouble(event.getX(), event.getY());
						doubleTap = true;
					}
				}
				// The time and start point are updated only by single taps, and tapPending is
				// cleared, so a third quick tap is not a second double tap.
				if (!doubleTap) {
					renderer.touchDown(event.getX(), event.getY());
					lastTapTime = event.getDownTime();
					xTouchStart = event.getX();
					yTouchStart = event.getY();
				}
				tapPending = false;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			// 4 is the value of MotionEvent.ACTION_OUTSIDE.
			case 4: // also treated as the end of a touch
				if (renderer != null)
					renderer.touchUp();

				tapPending = true;
				break;
			// getAction() is compared whole, including pointer index bits, so only the second
			// pointer's down and up match here.
			case MotionEvent.ACTION_POINTER_2_DOWN:
				// START MULTI TOUCH !
				multiTouch = true;
				// The primary pointer's coordinates are passed, not the second pointer's.
				renderer.touchDown(event.getX(), event.getY());

				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				multiTouch = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() < 2) {
					int id = event.getPointerId(pointer_1);
					// A single-pointer move is forwarded only while that pointer has id 0.
					if (id == 0 && renderer != null) {
						renderer.touchMove(event.getX(), event.getY(), false, 0, 0);
					}
				} else {
					if (multiTouch) {
						// If reading the second pointer throws, this move is dropped.
						try {
							if (renderer != null) {
								renderer.touchMove(event.getX(), event.getY(), true, event.getX(1), event.getY(1));
							}
						} catch (IllegalArgumentException ex) {}
					}
				}

			}

		}
		// Every event is consumed, even when no renderer is set.
		return true;
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#setRenderer(android.opengl.GLSurfaceView.Renderer)
	 */
	@Override
	public void setRenderer(Renderer renderer) {
		// The renderer must be an AGlesRenderer, otherwise the cast throws before GLSurfaceView
		// receives it.
		this.renderer = (AGlesRenderer) renderer;
		super.setRenderer(renderer);
		// Drawing on top with a transparent format lets views behind show through transparent
		// pixels.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}
	
	

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView#onWindowVisibilityChanged(int)
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	/** The renderer. */
	AGlesRenderer renderer = null;

}
