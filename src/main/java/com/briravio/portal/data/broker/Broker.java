package com.briravio.portal.data.broker;

import com.briravio.portal.data.lookup.LookupResult;

/**
 * The documents of one folder of the content, as far as its model shows them.
 */
public interface Broker extends LookupResult {

	/**
	 * Drops the documents read so far; they are read again when next asked for.
	 */
	void release();
}
