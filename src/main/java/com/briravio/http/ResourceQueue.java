package com.briravio.http;

/**
 * Runs the tasks put in it on its own threads.
 */
public interface ResourceQueue {

	/** Queues the task; may wait for room. */
	void enqueue(Runnable task) throws InterruptedException;
}
