/*
 * Keeps visited URLs on a Stack, newest on top, and uses the marker parameters from UrlHistory to
 * decide what push records. A flag marker clears the stack first, a fingerprint marker clears it
 * and skips the URL, several page kinds are never tracked, and an FP_LM marker removes an older
 * entry with the same path. forget and replace prune entries by prefix relative to the base URL,
 * and HistoryNav pops from the same stack to go back.
 */
package com.briravio.portal.history;

import com.briravio.util.policy.DownloadPolicy;
import java.util.Stack;

public class DefaultUrlHistory implements UrlHistory {

	private static final String AMP_NO_PARAM = "&" + UrlHistory.NO_PARAM_QUERY;
	private static final String QMARK_NO_PARAM = "?" + UrlHistory.NO_PARAM_QUERY;
	private static final String AMP_FP_PARAM = "&" + UrlHistory.FP_PARAM;
	private static final String QMARK_FP_PARAM = "?" + UrlHistory.FP_PARAM;
	private static final String AMP_FP_LM_PARAM = "&" + UrlHistory.FP_LM_PARAM;
	private static final String QMARK_FP_LM_PARAM = "?" + UrlHistory.FP_LM_PARAM;
	private static final String AMP_FLAG_QUERY = "&" + UrlHistory.FLAG_QUERY;
	private static final String QMARK_FLAG_QUERY = "?" + UrlHistory.FLAG_QUERY;
	private Stack entries = new Stack();
	private String baseUrl;
	private HistoryListener listener;

	public DefaultUrlHistory(final String aBase) {
		baseUrl = aBase;
	}

	/**
	 * Markers count only as query parameters, after & or ?.
	 */
	private boolean hasFingerprint(String url) {
		return url.indexOf(AMP_FP_PARAM) != -1
				|| url.indexOf(QMARK_FP_PARAM) != -1;
	}

	private boolean hasFingerprintLm(String url) {
		return url.indexOf(AMP_FP_LM_PARAM) != -1
				|| url.indexOf(QMARK_FP_LM_PARAM) != -1;
	}

	@Override
	public String getBaseUrl() {
		return baseUrl;
	}

	@Override
	public String getEntry(final int index) {
		return (String) entries.elementAt(index);
	}

	@Override
	public synchronized void forget(final String aBase, final int forgetting) {
		String conv = null;
		// Relative keys are put under the base URL, e.g. base "/app" and "list" give "/app/list";
		// a key already under "/app/" is kept, and null means forget all but the newest entry.
		if (aBase == null) {
			conv = null;
		} else if (aBase.startsWith(baseUrl + "/")) {
			conv = aBase;
		} else {
			conv = baseUrl + "/" + aBase;
		}

		// forget up to 'forgetting' pages that begin with key
		String forgotten = null;
		int forgot = 0;
		if (conv != null) {

			// Scans from the newest entry and removes matches until the count reaches forgetting;
			// a count of 0 or less is never reached, so every matching entry is removed.
			for (int i = size() - 1; i >= 0; i--) {
				final String url = getEntry(i);
				if (url.indexOf(conv) == 0 && conv.length() <= url.length() && conv.equals(url.substring(0, conv.length()))) {
					removeEntry(i);
					forgot++;
					forgotten = url;
					if (forgetting == forgot) {
						break;
					}
				} else {
					forgotten = null;
				}
			}
		} else {
			// keep only the most recent page
			final String home = pop();
			clear();
			push(home);
		}
		if (DownloadPolicy.getInstance().isEnabled()) {
			DownloadPolicy.getInstance().log(
					"forget "
							+ (forgotten != null ? forgotten + "(" + forgot
									+ ")" : forgot == 0 ? aBase == null ? "all OK" : aBase + " KO" : aBase == null ? "" : aBase
									+ "(" + forgot + ")"), 1);
		}
	}

	@Override
	public boolean isMarked(final String url) {
		return url.indexOf(AMP_FLAG_QUERY) != -1
				|| url.indexOf(QMARK_FLAG_QUERY) != -1;
	}

	@Override
	public String pop() {
		return (String) entries.pop();
	}

	public void removeEntry(final int i) {
		entries.removeElementAt(i);
	}

	/**
	 * Besides answering, this clears the whole stack when an unmarked URL carries a fingerprint.
	 */
	public boolean isTrackable(final String url) {
		boolean track = true;
		if (!isMarked(url)) {
			if (hasFingerprint(url)) {
				entries.clear();
				track = false;
			} else if (url.indexOf(".svg") != -1
					|| url.indexOf("goBack") != -1
					|| url.indexOf("bh?") != -1
					|| url.indexOf("bb?") != -1
					|| url.indexOf(".xml") != -1
					|| url.indexOf(AMP_NO_PARAM) != -1
					|| url.indexOf(QMARK_NO_PARAM) != -1
					|| url.startsWith("/Cam/NC/")
					|| url.startsWith("/Cam/lf/")
					) {
				track = false;
			}
		}
		return track;
	}

	@Override
	public int size() {
		return entries.size();
	}

	@Override
	public String push(final String url) {
		// A flag marker restarts the history with this URL; marked URLs are always trackable.
		if (isMarked(url)) {
			entries.clear();
		}
		if (isTrackable(url)) {
			entries.push(url);
			if (listener != null) {
				listener.urlPushed(url);
			}
		}
		// replace runs after the push and scans from below the top, so the URL just pushed is
		// spared.
		if (hasFingerprintLm(url)) {
			replace(url);
		}
		return url;
	}

	public void clear() {
		entries.removeAllElements();
	}

	public synchronized void replace(final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		String conv = null;
		if (url.startsWith(baseUrl)) {
			conv = url;
		} else {
			conv = baseUrl + "/" + url;
		}

		String replaced = null;
		// Only URLs already under the base lose their query, e.g. "/app/p?x=1" matches entries
		// beginning "/app/p"; relative URLs are prefixed and matched with their query.
		if (url.startsWith(baseUrl)) {
			final int l = conv.indexOf("?");
			if (l != -1) {
				conv = conv.substring(0, l);
			}
		}

		for (int i = size() - 2; i >= 0; i--) {
			final String entry = getEntry(i);
			if (entry.indexOf(conv) == 0) {
				replaced = entry;
				removeEntry(i);
				break;
			}
		}
		if (DownloadPolicy.getInstance().isEnabled()) {
			DownloadPolicy.getInstance().log(
					"replace "
							+ (replaced == null ? url + " KO" : replaced), 1);
		}
	}

	@Override
	public String peek() {
		return (String) entries.peek();
	}
}
