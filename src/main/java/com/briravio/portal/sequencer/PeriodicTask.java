package com.briravio.portal.sequencer;

/**
 * A task the sequencer runs again once getTimeout() milliseconds have passed since getLastTime().
 */
public interface PeriodicTask extends Runnable {

	long getLastTime();

	long getTimeout();
}
