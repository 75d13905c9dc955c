package com.briravio.android.gles;

import com.briravio.android.MessageSubscriber;
import com.briravio.http.ResourceQueue;

/**
 * The Class SvgLoadTask.
 * Asynchronous svg load
 * 
 */
public class SvgLoadTask implements ElementHandle,Runnable {

	/** The url. */
	private String url = null;
	
	/** The callback. */
	StringCallback callback = null;
	
	/** The loader. */
	private MessageSubscriber loader;
	
	/**
	 * Instantiates a new svg load task.
	 * 
	 * @param loader the loader
	 * @param queue the queue that runs this task
	 * @param path the path
	 * @param callback the callback
	 */
	public SvgLoadTask(MessageSubscriber loader, ResourceQueue queue, String path,
			StringCallback callback) {
		super();
		this.loader = loader;
		this.url = path;
		this.callback = callback;
		// enqueue may block. If interrupted, the task is never queued and the callback never fires;
		// the interrupt status is kept.
		try {
			//Puts into ResourceQueue so that a thread can run us.
			queue.enqueue(this);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Runs on the queue's thread and hands the url to the loader, with a callback that
		// forwards the content.
		loader.requestSvg(this.url, new SvgLoadCallback(this));
	}

}
