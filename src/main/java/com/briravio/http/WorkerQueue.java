package com.briravio.http;

import com.briravio.util.policy.DownloadPolicy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A queue served by a fixed number of daemon threads, which take the tasks in order.
 */
public class WorkerQueue implements ResourceQueue, Runnable {

	private final BlockingQueue tasks = new LinkedBlockingQueue();

	public WorkerQueue(int workers) {
		for (int i = 0; i < workers; i++) {
			Thread worker = new Thread(this, "worker-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	@Override
	public void enqueue(Runnable task) throws InterruptedException {
		tasks.put(task);
	}

	@Override
	public void run() {
		while (true) {
			Runnable task;
			try {
				task = (Runnable) tasks.take();
			} catch (InterruptedException e) {
				return;
			}
			// A failing task is logged; the worker goes on with the next one.
			try {
				task.run();
			} catch (RuntimeException e) {
				if (DownloadPolicy.getInstance().isEnabled()) {
					DownloadPolicy.getInstance().logError(e);
				}
			}
		}
	}
}
