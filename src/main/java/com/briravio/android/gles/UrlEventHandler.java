package com.briravio.android.gles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The Class UrlEventHandler.
 * 
 * 
 */
class UrlEventHandler extends Handler {

	final AGlesRenderer renderer;
	
	/**
	 * Instantiates a new url event handler.
	 * 
	 * @param thiz
	 *            the renderer
	 */
	UrlEventHandler(final AGlesRenderer thiz) {
		// The no-argument Handler constructor binds to the looper of the constructing thread.
		super();
		this.renderer = thiz;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		String url = b.getString("Url");
		String id = b.getString("Param");
		// "pi" must hold an integer string, otherwise parseInt throws and no listener is called.
		int clientX = Integer.parseInt(b.getString("pi"));
		// Every entry in listeners must be a PoiClickListener.
		for(int i=0;i<renderer.listeners.size();i++)
			((PoiClickListener)renderer.listeners.elementAt(i)).onPoiClick(url, id, clientX);
	}

}
