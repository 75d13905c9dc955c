/*
 * Runs once on its own thread: waits 5 s, installs the transformers, starts the locator, tells the
 * ready listeners, marks the provider ready, then starts polling.
 */
package com.briravio.android;

final class DelayedStartTask implements Runnable {

	final AbstractLocationProvider olp;

	DelayedStartTask(AbstractLocationProvider olp) {
		this.olp = olp;
	}

	public void run() {

		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		TransformerPair tp = this.olp.getTransformers();
		this.olp.gpsTransformer = tp.positionTransformer;
		this.olp.geoTransformer = tp.geoTransformer;
		if (!this.olp.startLocator()) {
			// failure is not reported
		}
		this.olp.notifyReady();
		this.olp.ready = true;
		this.olp.startPollingThread();
		
	}

}
