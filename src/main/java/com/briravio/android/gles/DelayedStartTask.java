/*
 * Busy-waits, sleeping 40 ms at a time, while the camera preview surface is still being created,
 * then sends an empty message with what 0 to the given handler. If there is no camera preview, the
 * loop is skipped and the message is sent at once.
 */
package com.briravio.android.gles;

import android.os.Handler;

class DelayedStartTask implements Runnable
{
	final AugmentedRealityGlView view;
	private final Handler handler;
	DelayedStartTask(AugmentedRealityGlView view,Handler h)
	{this.view=view;
	this.handler=h;}
	@Override
	public void run() {
		// wait until the camera surface has been created
		while(view.cameraPreview!=null && view.cameraPreview.holder.isCreating())
		{
			try{
				Thread.sleep(40);
			}catch(InterruptedException ex)
			{}
		}
		handler.sendEmptyMessageAtTime(0,100 );
	}	
}
