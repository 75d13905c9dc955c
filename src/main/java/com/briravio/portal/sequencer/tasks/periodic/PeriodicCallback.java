package com.briravio.portal.sequencer.tasks.periodic;

import com.briravio.portal.sequencer.PeriodicTask;

import java.util.Date;

/**
 * Releases the owner's service once its idle time exceeds the owner's threshold.
 */
class PeriodicCallback implements PeriodicTask {
	final PeriodicSequencerTask owner;
	private long lastTime;
	PeriodicCallback(PeriodicSequencerTask sequencerTask) {
		owner = sequencerTask;
		lastTime = new Date().getTime();
	}
	@Override
	public long getLastTime() {
		return lastTime;
	}
	@Override
	public long getTimeout() {
		return owner.checkIntervalMillis;
	}
	@Override
	public void run() {
		// Called once checkIntervalMillis has passed since the last run. It releases only when idle for
		// longer than timeoutMillis.
		if (owner.getIdleTime() > owner.timeoutMillis) {
			owner.release();
		}
		// Refreshed even when nothing is released, which restarts the wait.
		lastTime = new Date().getTime();
	}
}
