/*
 * Stops a renderer's sensor and GPS updates when any message arrives. It unregisters the renderer
 * as a sensor listener and clears both sensor fields, so a repeat message skips that step. It then
 * cancels the GPS subscription whenever a canceler is present.
 */
package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

class GpsCancelHandler extends Handler
{
	final GlesMapRenderer renderer;
	GpsCancelHandler(GlesMapRenderer renderer)
	{
		this.renderer=renderer;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if(renderer.sensor!=null && renderer.sensorManager!=null)
			{
			renderer.sensorManager.unregisterListener(renderer);
			renderer.sensor=null;
			renderer.sensorManager=null;
			}
		
		 if(renderer._GpsSubscriptionCanceler!=null){
			 renderer._GpsSubscriptionCanceler.cancelSubscription(renderer);
		 }
	}
}
