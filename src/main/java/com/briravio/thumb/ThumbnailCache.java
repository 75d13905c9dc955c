/*
 * Keeps the pending thumbnail tasks of a catalog and starts the worker that renders them. Tasks
 * sit in priorityQueue with cacheMap indexing it by key, in the insertion-ordered bulkMap, or in
 * overflowMap after a failure. Changes spanning these stores hold the bulkMap lock, which the
 * worker also takes, so promoteItem and the worker never see a task half moved. init must run
 * before startThumbnailing, which reads its context.
 */
package com.briravio.thumb;

import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.config.PortalConfig;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.StringTokenizer;

public abstract class ThumbnailCache implements ThumbnailProvider {

	/**
	 * Stay -1 until init asks the subclass for the dimensions.
	 */
	protected int thumbWidth = -1;
	protected int thumbHeight = -1;

	/**
	 * PriorityQueue is not thread-safe; each access here and in the worker holds the bulkMap lock.
	 */
	protected final PriorityQueue priorityQueue = new PriorityQueue();
	protected final Map cacheMap = Collections.synchronizedMap(new HashMap());
	protected final Map bulkMap = Collections.synchronizedMap(new LinkedHashMap());
	protected final Map overflowMap = Collections.synchronizedMap(new HashMap());

	protected String ncDir;
	protected String thumbDir;

	protected ModelHandle catalog;
	protected LookupResult dataSource;
	protected PortalConfig config;
	protected PortalServices context;

	ThumbnailWorker worker;

	protected abstract int computeThumbWidth();

	protected void onIndexChanged(int size) {
		return;
	}

	@Override
	public String resolveThumbPath(String urlPath, String mediaType, String itemKey) {
		File file = new File(this.getThumbDir() + urlPath);

		// A rendered file yields mediaType + thumbDir + urlPath; a missing one promotes the item
		// and returns null.
		if (file.exists()) {
			urlPath = mediaType + getThumbDir() + urlPath;
		} else {
			promoteItem(itemKey);
			urlPath = null;
		}

		return urlPath;

	}

	protected void onItemDone(int count, long startTime) {
		return;
	}

	public void init(PortalServices services, File storageDir) {
		thumbWidth = computeThumbWidth();
		thumbHeight = computeThumbHeight();

		this.context = services;

		if (storageDir != null) {
			// Dimensions 160 and 120 give thumbs160x120 under the storage directory, plus one
			// subdirectory per comma-separated token of the languages property.
			thumbDir = storageDir.getAbsolutePath() + File.separator + "thumbs" + thumbWidth + "x" + thumbHeight;
			File file = new File(thumbDir);
			if (!file.exists())
				file.mkdirs();

			String language = context.getProperty("languages");
			StringTokenizer strToken = new StringTokenizer(language, ",");

			while (strToken.hasMoreTokens()) {

				String module = thumbDir + File.separator + strToken.nextToken();
				file = new File(module);

				if (!file.exists())
					file.mkdirs();

			}

		}
	}

	/**
	 * Lookup order is cacheMap, bulkMap, overflowMap; an unknown key changes nothing.
	 */
	public void promoteItem(String itemKey) {
		synchronized (bulkMap) {
			ThumbnailTask task = (ThumbnailTask) cacheMap.remove(itemKey);
			if (task != null) {
				// The task is removed before its priority changes and offered again, because
				// PriorityQueue does not reorder an element mutated in place.
				priorityQueue.remove(task);
				task.priority++;
				cacheMap.put(itemKey, task);
				priorityQueue.offer(task);
			} else {
				task = (ThumbnailTask) bulkMap.remove(itemKey);
				if (task != null) {
					cacheMap.put(itemKey, task);
					priorityQueue.offer(task);
				} else {
					task = (ThumbnailTask) overflowMap.remove(itemKey);
					if (task != null) {
						cacheMap.put(itemKey, task);
						priorityQueue.offer(task);
					}

				}

			}
		}

	}

	protected void onItemTimed(String itemKey, long startTime) {
		return;
	}

	protected abstract void loadKnownKeys(HashSet keys);

	protected abstract int computeThumbHeight();

	protected abstract ThumbnailTask createTask(DocumentInfo info);

	/**
	 * @return true if landscape images should be scaled to the thumbnail height
	 *         and cropped on their width
	 */
	protected boolean isScaleToFill() {
		return true;
	}

	public String getThumbDir() {
		return thumbDir;
	}

	protected void onCacheFlush() {
	}

	protected long getStartTime() {
		return 0;
	}

	@Override
	public void startThumbnailing() {

		// The first call reads the lookup result, its model, the config and the NC path from the
		// context; later calls reuse them.
		if (dataSource == null) {

			dataSource = context.getLookupResult();
			catalog = dataSource.getModel();
			config = (PortalConfig) context.get(PortalKeys.PORTAL_CONFIG);
			PortalRequest request = (PortalRequest) context.get(PortalKeys.PORTAL_REQUEST);
			ncDir = request.getRootPath() + File.separator + "NC";
		}
		// With no worker a new ThumbComputer thread runs one; otherwise the catalog is rescanned
		// on the calling thread.
		if (worker == null) {
			worker = new ThumbnailWorker(this);
			new Thread(worker, "ThumbComputer").start();
		} else {
			worker.drainQueue();
		}
	}

}
