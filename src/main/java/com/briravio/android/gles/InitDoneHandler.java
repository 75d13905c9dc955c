package com.briravio.android.gles;

import android.os.Handler;
import android.os.Message;

/**
 * The Class InitDoneHandler.
 * 
 * 
 */
class InitDoneHandler extends Handler {

	final AGlesRenderer renderer;
	
	/**
	 * Instantiates a new inits the done handler.
	 * 
	 * @param renderer
	 *            the renderer
	 */
	InitDoneHandler(AGlesRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// initDone runs before any listener is notified. Every entry must be an UpdateListener.
		renderer.initDone();
		for(int i=0;i<renderer.initDoneListeners.size();i++)
			((UpdateListener)renderer.initDoneListeners.elementAt(i)).onUpdate();
	}

}
