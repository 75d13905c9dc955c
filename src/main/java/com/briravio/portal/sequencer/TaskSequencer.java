/*
 * Runs queued named tasks one at a time on its own thread, preferring queue 0 over 1, 2 and 3;
 * when every queue is empty it runs an overdue periodic task instead. Callers that add tasks
 * bracket the change with beginWork and endWork, and the runner takes nothing while pendingCount
 * is above zero. endWork wakes the runner when the count returns to zero; otherwise the runner
 * wakes every sleepMillis, or on markReady. Each queue is a stack, so within one priority the most
 * recently pushed task runs first.
 */
package com.briravio.portal.sequencer;

import java.util.Date;
import java.util.EmptyStackException;
import java.util.Stack;

public class TaskSequencer implements Runnable {
	boolean running = true;
	Stack[] queues = new Stack[4];
	Stack periodicTasks = null;
	Object lock = new Object();
	/**
	 * Number of callers currently inside beginWork/endWork; guarded by lock, and the runner only
	 * dequeues while it is zero.
	 */
	int pendingCount = 0;
	Thread thread = null;
	int sleepMillis;
	public TaskSequencer(int millis) {
		sleepMillis = millis;
		queues[0] = new Stack();
		queues[1] = new Stack();
		queues[2] = new Stack();
		queues[3] = new Stack();
		periodicTasks = new Stack();
	}
	private int indexOfTask(Stack queue, NamedTask task) {
		int i = -1;
		final int size = queue.size();
		for (i = 0; i < size; i++) {
			NamedTask t = (NamedTask) queue.elementAt(i);
			if (t.getName().equals(task.getName())) {
				break;
			}
		}
		// Matching is by name only, so a different task object with the same name counts as a
		// match; -1 means no match.
		return i == size ? -1 : i;
	}

	public void enqueue(NamedTask task, int priority) {
		beginWork();
		synchronized (queues) {
			// A same-named task is removed and the new one pushed on top, so it runs next within
			// its priority. priority must be 0 to 3 or the array access throws.
			int index = indexOfTask(queues[priority], task);
			if (index != -1) {
				queues[priority].removeElementAt(index);
			}
			queues[priority].push(task);
		}
		endWork();
	}
	public void addPeriodicTask(PeriodicTask task) {
		beginWork();
		synchronized (queues) {
			periodicTasks.addElement(task);
		}
		endWork();
	}
	public boolean isRunning() {
		return running;
	}
	public void start() {
		synchronized (lock) {
			running = true;
			thread = new Thread(this, "sequencer");
			// Priority 4 is just below Thread.NORM_PRIORITY (5).
			thread.setPriority(4);
			thread.start();
		}
	}
	/**
	 * Wakes the runner, e.g. once the state its tasks use is in place.
	 */
	public void markReady() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	public void beginWork() {
		synchronized (lock) {
			pendingCount++;
		}
	}
	public void endWork() {
		synchronized (lock) {
			pendingCount--;
			if (pendingCount == 0) {
				lock.notifyAll();
			}
		}
	}
	@Override
	public void run() {
		while (isRunning()) {
			synchronized (lock) {
				try {
					// Waits at most sleepMillis per pass; notifyAll from markReady or endWork ends
					// the wait early, and interrupts are swallowed.
					lock.wait(sleepMillis);
				} catch (InterruptedException e) {}
			}
			NamedTask currentTask = null;
			// Skips dequeuing while any caller is between beginWork and endWork.
			if (pendingCount == 0 &&  isRunning()) {
				try {
					synchronized (queues) {
						if (!queues[0].isEmpty()) {
							currentTask = (NamedTask)queues[0].pop();
						} else if (!queues[1].isEmpty()) {
							currentTask = (NamedTask)queues[1].pop();
						} else if (!queues[2].isEmpty()) {
							currentTask = (NamedTask)queues[2].pop();
						} else if (!queues[3].isEmpty()) {
							currentTask = (NamedTask)queues[3].pop();
						} else {
							currentTask = null;
						}
					}
				} catch (EmptyStackException e) {}
			} else {
				currentTask = null;
			}
			if (isRunning()) {
				if (currentTask != null) {
					currentTask.run();
				} else {
					// With no queued task, at most one periodic task runs per pass: the first in
					// add order whose time since its last run exceeds its timeout.
					final long now = new Date().getTime();
					for (int i = 0; i < periodicTasks.size(); i++) {
						PeriodicTask task = (PeriodicTask)periodicTasks.elementAt(i);
						if (now - task.getLastTime() > task.getTimeout()) {
							task.run();
							break;
						}
					}
				}
			}
		}
	}
}
