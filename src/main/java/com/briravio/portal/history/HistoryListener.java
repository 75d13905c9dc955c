package com.briravio.portal.history;

/**
 * Told of each URL a history keeps.
 */
public interface HistoryListener {

	void urlPushed(String url);
}
