/*
 * Starts or stops the camera preview on messages whose "p" string begins with "arcamstart" or
 * "arcamstop". Other strings, and a view with no camera preview, are ignored. Exceptions from the
 * camera are swallowed.
 */
package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

class CameraControlHandler extends Handler
{
	final AugmentedRealityGlView view;
	CameraControlHandler(AugmentedRealityGlView view)
	{this.view=view;}
	@Override
	public void handleMessage(Message msg)
	{
		String response=msg.getData().getString("p");
		if(response.startsWith("arcamstart"))
		{
			if(view.cameraPreview!=null)
				try{
					view.cameraPreview.camera.startPreview();
				}catch(Exception ex)
				{}
		}else if(response.startsWith("arcamstop"))
		{
			if(view.cameraPreview!=null)
				try{
					view.cameraPreview.camera.stopPreview();
				}catch(Exception ex)
				{}
		}
	}
}
