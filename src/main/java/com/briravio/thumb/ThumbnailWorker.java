/*
 * Fills the cache's stores from the catalog in the background, then renders tasks one at a time
 * until every store is empty. drainQueue turns each catalog entry into a task, sending keys from
 * loadKnownKeys to the priority queue and the rest to bulkMap. run takes from the priority queue
 * first, then the oldest bulk entry, then moves overflow tasks back into bulkMap, and after each
 * run files the task by its done and attempts fields.
 */
package com.briravio.thumb;

import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.filter.Result;

import java.util.HashSet;

public class ThumbnailWorker implements Runnable {

	final ThumbnailCache cache;
	private boolean stopped;

	public ThumbnailWorker(ThumbnailCache cache) {
		this.cache = cache;
		stopped = false;
	}

	public void drainQueue() {
		// The whole scan holds the bulkMap lock, so the render loop and promoteItem wait until it
		// finishes.
		synchronized (cache.bulkMap) {

			long startTime = cache.getStartTime();

			Result query = cache.catalog.createQuery();
			query.getListener().update(com.briravio.portal.filter.Listener.noopSink, true);

			PageCollection timeline;
			try {
				timeline = cache.dataSource.find(query);
			} catch (InfoNotFoundException ie) {
				ie.printStackTrace();
				return;
			}

			cache.onIndexChanged(timeline.size());

			HashSet keys = new HashSet();

			cache.loadKnownKeys(keys);

			PageCursor cursor = timeline.iterator();

			while (!stopped && cursor.hasNext()) {
				DocumentInfo info = cursor.nextPage();
				ThumbnailTask task = cache.createTask(info);
				if (null != task) {

					// Known keys enter the priority queue at priority 2, one above the starting
					// value.
					if (keys.contains(task.key)) {
						cache.cacheMap.put(task.key, task);
						task.priority++;
						cache.priorityQueue.offer(task);
					} else
						cache.bulkMap.put(task.key, task);
				}
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
				}
			}

			cache.onItemDone(timeline.size(), startTime);

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		drainQueue();

		boolean queueEmpty = false;

		while (!stopped && !queueEmpty) {
			TaskPriority lastTaskPriority;
			ThumbnailTask task;

			synchronized (cache.bulkMap) {
				if (!cache.priorityQueue.isEmpty()) {
					task = (ThumbnailTask) cache.priorityQueue.poll();
					lastTaskPriority = TaskPriority.PRIORITY;

				} else if (cache.bulkMap.size() != 0) {

					// With the lock held, the LinkedHashMap's first key is the oldest inserted
					// task; it stays in bulkMap while it runs.
					task = (ThumbnailTask) cache.bulkMap.get(cache.bulkMap.keySet().iterator().next());
					lastTaskPriority = TaskPriority.BULK;

				} else if (cache.overflowMap.size() != 0) {
					cache.bulkMap.putAll(cache.overflowMap);
					cache.overflowMap.clear();
					task = (ThumbnailTask) cache.bulkMap.get(cache.bulkMap.keySet().iterator().next());
					lastTaskPriority = TaskPriority.BULK;
				} else {
					task = null;
					lastTaskPriority = null;
					queueEmpty = true;
				}

			}

			if (null != task) {

				long startTime = System.currentTimeMillis();

				// execute runs outside the lock so promoteItem is not blocked while an image
				// renders.
				task.execute();

				cache.onItemTimed(task.key, startTime);

				synchronized (cache.bulkMap) {

					if (task.done) {

						if (lastTaskPriority == TaskPriority.PRIORITY) {
							cache.cacheMap.remove(task.key);
						} else {
							cache.bulkMap.remove(task.key);
						}
					} else if (task.attempts != 0) {
						if (lastTaskPriority == TaskPriority.PRIORITY) {
							ThumbnailTask removed = (ThumbnailTask) cache.cacheMap.remove(task.key);
							removed.priority = 1;
							if (task.attempts != 5)
								cache.overflowMap.put(task.key, removed);

						} else {
							cache.bulkMap.remove(task.key);
							task.priority = 1;
							if (task.attempts != 5)
								cache.overflowMap.put(task.key, task);

						}
					} else {
						// A run that recorded no attempt is requeued; for bulk, remove then put
						// moves the task to the end of the insertion order.
						if (lastTaskPriority == TaskPriority.PRIORITY) {
							cache.priorityQueue.offer(task);
						} else if (lastTaskPriority == TaskPriority.BULK) {
							cache.bulkMap.remove(task.key);
							cache.bulkMap.put(task.key, task);
						}
					}
				}

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		cache.onCacheFlush();
		// Clearing the field lets the next startThumbnailing start a fresh thread instead of
		// draining on the caller.
		cache.worker = null;
	}

}
