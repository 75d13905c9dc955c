package com.briravio.android.gles;

import android.content.Context;
import android.widget.FrameLayout;

import com.briravio.android.LocationListener2;
import com.briravio.android.ReadyListener;

/**
 * 
 * Base view holding the map.
 */
public abstract class MapViewBase extends FrameLayout implements LocationListener2, ReadyListener {

	/**
	 * Instantiates a new map view base.
	 * 
	 * 
	 * @param context
	 *            the context
	 */
	public MapViewBase(Context context) {
		// Subclasses supply the map lifecycle and the renderer through the abstract methods below.
		super(context);
	}

	abstract public void startMap();

	abstract public void openUrl(String chaine);

	abstract public void resumeMap();

	abstract public AGlesRenderer getRenderer();

	/** The locator has started; positions come through updateLocation. */
	public void onReady() {
	}
}
