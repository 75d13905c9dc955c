package com.briravio.portal.service.lookup.managed;

import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.data.broker.Broker;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.filter.Result;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;

/**
 * A lookup that notes when it was last used, so that its service can be released when idle.
 */
public class ManagedService implements LookupResult {

	protected LookupResult service;
	private long lastAccess = System.currentTimeMillis();

	public ManagedService(final LookupResult service) {
		this.service = service;
	}

	private LookupResult use() {
		lastAccess = System.currentTimeMillis();
		return service;
	}

	public long getIdleTime() {
		return System.currentTimeMillis() - lastAccess;
	}

	/**
	 * A broker drops the documents it read.
	 */
	public void release() {
		if (service instanceof Broker) {
			((Broker) service).release();
		}
	}

	@Override
	public Document getDocument(final String key) throws InfoNotFoundException {
		return use().getDocument(key);
	}

	@Override
	public DocumentInfo getInfo(final String key) throws InfoNotFoundException {
		return use().getInfo(key);
	}

	@Override
	public PageCollection find(final Result query) throws InfoNotFoundException {
		return use().find(query);
	}

	@Override
	public ModelHandle getModel() {
		return use().getModel();
	}
}
