/*
 * Base for one queued thumbnail job whose done, attempts and priority fields the worker reads and
 * rewrites between runs.
 */
package com.briravio.thumb;

import java.io.File;

public abstract class ThumbnailTask implements Comparable {

	public File file;
	public String key;
	public boolean done = false;
	public int attempts = 0;
	public int priority;
	public String relativePath;

	public ThumbnailTask(String key, File file, String relativePath) {
		this.key = key;
		this.file = file;
		this.relativePath = relativePath;
		this.priority = 1;
	}

	/**
	 * Orders by ascending priority, so PriorityQueue polls the smallest value first; a new task
	 * starts at 1.
	 */
	public int comparePriority(ThumbnailTask other) {
		return this.priority - other.priority;
	}

	public abstract void execute();

	@Override
	public int compareTo(Object o) {
		return comparePriority((ThumbnailTask) o);
	}
}
