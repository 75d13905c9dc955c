/*
 * Bridges an augmented-reality GL view to the native map renderer. initWithSettings runs the base
 * init, turns three string settings into a bit mask in flags, and sets the map centre;
 * initCppObject passes that mask and a tablet flag to nativeARViewInit. POI clicks whose name
 * starts with "arcctt:" are routed to the view's info loader, and other clicks go to the base
 * renderer. Text messages are posted to the view's callbackHandler under the key "p".
 */
package com.briravio.android.gles;

import android.os.Message;

import com.briravio.android.AppSettings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ArRenderer extends GlesMapRenderer {

	 /**
	  * Bit mask for nativeARViewInit, rebuilt from zero on each initWithSettings call: bit 1 is
	  * set when firstMapViewWithBigScale is TRUE, bit 2 when enableRefocusButton is absent or not
	  * TRUE, and bit 8 when zoomAccordingToSpeed is TRUE, all compared ignoring case. Example:
	  * only zoomAccordingToSpeed=true gives 2|8 = 10.
	  */
	 public int flags=0;
	 final AugmentedRealityGlView view;
	public	ArRenderer(AugmentedRealityGlView view) {
		this.view=view;
	}
	public void initWithSettings(RendererConsumer rendererConsumer,
			AppSettings localSettings, float mapH, float dpiFactor,
			com.briravio.portal.tree.gml.map.view.MapViewSettings mapViewSettings) {
		super.init(rendererConsumer,
				 view.context,
				 localSettings ,  mapH,  dpiFactor, mapViewSettings);
		flags=0;
		String v=localSettings.getProperty("firstMapViewWithBigScale");
		if(v!=null && v.equalsIgnoreCase("TRUE"))
			flags=flags|1;
		 v=localSettings.getProperty("enableRefocusButton");
		if(v==null || !v.equalsIgnoreCase("TRUE"))
			flags=flags|2;
		 v=localSettings.getProperty("zoomAccordingToSpeed");
			if(v!=null && v.equalsIgnoreCase("TRUE"))
				flags=flags|8;
			initMapCenter(localSettings );
		
	}
	
	public int getCppPointer()
	{return _cppPointer;}
	@Override
	protected int initCppObject()
	{

		// Tablet mode holds only when the static orientation method is null and the view's map is
		// hidden; if the method is present, the result is false whatever mapVisible is.
		boolean tablet=AugmentedRealityGlView.setDisplayOrientationMethod==null;
		tablet=tablet?!view.mapVisible:false;
		return AugmentedRealityGlView.nativeARViewInit(view.mapKey, _appName,_javaBridge, _mapDpiRatio,flags,tablet);
	}
	
	@Override
	public void notifyMessage(String msg)
	{
		// The string goes under key "p", the key that the handlers in this package read back.
		Message m=Message.obtain();
		m.getData().putString("p", msg);
		view.callbackHandler.sendMessage(m);
	}
	@Override
	public synchronized void notifyPOIClick(String name, String base64, int from)
	{
		// The prefix is 7 characters long, so substring(7) keeps only the id, e.g. "arcctt:42"
		// gives "42". The info is loaded only once the overlay button exists, so earlier clicks
		// are dropped.
		if(name.startsWith("arcctt:"))
			{
				if(view.button!=null)
					{
					String id=name.substring(7);
					view.loadInfo(id);
					}
			}
		else 
			super.notifyPOIClick(name, base64, from);
	}
	@Override
	public void onCppDestroy() {

		// The GPS subscription is cancelled before the base teardown, and the field is cleared so
		// a second destroy does not cancel it again.
		if (_GpsSubscriptionCanceler != null) {
			_GpsSubscriptionCanceler.cancelSubscription(view);
			_GpsSubscriptionCanceler = null;
		}

		super.onCppDestroy();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated( gl,  config);
		// onShowWindow runs only after the base class has finished setting up the surface.
		onShowWindow() ;
	}

}
