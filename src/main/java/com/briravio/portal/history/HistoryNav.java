/*
 * Works on the UrlHistory that setHistory and getHistory exchange with the config under
 * URL_HISTORY. goBack pops the current page and, unless it is marked, the one before it, then
 * rewrites that URL into a relative link with a fresh TS timestamp, gb=1 and any extra parameters.
 * addUrl prunes matching entries through forget, and currentUrl reads the newest entry.
 */
package com.briravio.portal.history;

import com.briravio.util.policy.DownloadPolicy;
import java.util.Iterator;
import java.util.Map;

public final class HistoryNav {

	public static String DEFAULT_HOME = "/getHomePage";
	public static String GB_QUERY = "?gb=1";
	public static String GB_AMP = "&gb=1";

	public static UrlHistory getHistory(final javax.a.c portalConfig) {
		return (UrlHistory) portalConfig.a("URL_HISTORY");
	}

	public static String goBack(final UrlHistory history,
			final Map additionnalParams) {
		String goodUrl = null;

		// Locking the history keeps the pops and their size checks together; DefaultUrlHistory's
		// forget and replace lock the same object.
		synchronized (history) {
			if (history.size() > 0) {
				String lastVisited = history.pop();
				if (DownloadPolicy.getInstance().isEnabled()) {
					DownloadPolicy.getInstance().log("forgetting " + lastVisited + " (" + history.size() + ")", 1);
				}

				// A marked top entry is itself the target; otherwise the page before it is used,
				// or the home page with a timestamp when nothing is left.
				if (!history.isMarked(lastVisited)) {
					if (history.size() >= 1) {
						lastVisited = history.pop();
					} else if (history.size() == 1) {
						lastVisited = history.peek();
					} else {
						lastVisited = new StringBuilder(history.getBaseUrl())
								.append(DEFAULT_HOME).append("?TS=").append(
										System.currentTimeMillis()).toString();
					}
				}

				// Assumes the URL starts with the base URL; base "/app" turns "/app/list?a=1" into
				// "./list?a=1".
				lastVisited = "." + lastVisited.substring(history.getBaseUrl().length());
				
				// Drops the pushed parameter but keeps what follows it, e.g. "./p?pushed=1"
				// becomes "./p?" and then "./p".
				int dither = lastVisited.indexOf("pushed=");
				if (dither != -1) {

					final String suffix = lastVisited.substring(dither + 1);
					int amp = suffix.indexOf("&");
					String ampSuffix = "";
					if (amp != -1) {
						ampSuffix = suffix.substring(amp);
					}
					lastVisited = lastVisited.substring(0, dither) + ampSuffix;
					if (lastVisited.endsWith("?")) {
						lastVisited = lastVisited.substring(0, lastVisited
								.length() - 1);
					}

				}
				dither = lastVisited.indexOf("&TS=");
				if (dither == -1) {
					dither = lastVisited.indexOf("?TS=");
				}
				if (dither != -1) {

					final String suffix = lastVisited.substring(dither + 1);
					int amp = suffix.indexOf("&");
					String ampSuffix = "";
					if (amp != -1) {
						ampSuffix = suffix.substring(amp);
					}

					// Keeps the TS key and replaces its value with the current time, e.g.
					// "./p?TS=5&a=1" becomes "./p?TS=" followed by the current time and "&a=1".
					lastVisited = lastVisited.substring(0, dither
							+ "&TS=".length())
							+ System.currentTimeMillis() + ampSuffix;

				} else {
					lastVisited += (lastVisited.indexOf('?') != -1 ? "&" : "?")
							+ "TS=" + System.currentTimeMillis();
				}
				goodUrl = encodeSpecial(lastVisited);

				if (DownloadPolicy.getInstance().isEnabled()) {
					DownloadPolicy.getInstance().log(
							"going back to " + goodUrl + " (" + history.size() + ")", 1);
				}

			} else {
				goodUrl = new StringBuilder(history.getBaseUrl()).append(
						DEFAULT_HOME).append("?TS=").append(
						System.currentTimeMillis()).toString();
				
			}
		}
		
		// Every path above leaves a TS parameter, so a query already exists and gb=1 is appended
		// with &.
		if (goodUrl.indexOf(GB_QUERY) == -1
				&& goodUrl.indexOf(GB_AMP) == -1) {
			goodUrl += GB_AMP;
		}
		
		if (additionnalParams == null || additionnalParams.size() == 0) {
			return goodUrl;
		}
		
		for (final Iterator it = additionnalParams.keySet().iterator(); it
				.hasNext();) {
			final String key = (String) it.next();
			String type = (String) additionnalParams.get(key);

			// An h parameter with the NO_PARAM value is never added.
			if ("h".equals(key)
					&& UrlHistory.NO_PARAM.equals(type)) {
				continue;
			}

			// A key already present has its value swapped, e.g. key "z" with "2" turns
			// "./p?TS=9&z=1&gb=1" into "./p?TS=9&z=2&gb=1"; a missing key is appended.
			final int dither = goodUrl.indexOf(key);
			if (dither != -1) {

				final String suffix = goodUrl.substring(dither + 1);
				int amp = suffix.indexOf("&");
				String ampSuffix = "";
				if (amp != -1) {
					ampSuffix = suffix.substring(amp);
				}

				goodUrl = goodUrl.substring(0, dither + key.length() + 1)
						+ type + ampSuffix;

			} else {
				goodUrl += (goodUrl.indexOf('?') != -1 ? "&" : "?") + key
						+ "=" + type;
			}
		}
		return goodUrl;
	}

	/**
	 * Escapes each + as %2B and each # as %23 in the returned URL.
	 */
	private static String encodeSpecial(final String url) {
		final StringBuffer sb = new StringBuffer(url.length());
		sb.append(url);
		int plus = sb.indexOf("+");
		while (plus != -1) {
			sb.replace(plus, plus + 1, "%2B");
			plus = sb.indexOf("+");
		}
		int i = sb.indexOf("#");
		while (i != -1) {
			sb.replace(i, i + 1, "%23");
			i = sb.indexOf("#");
		}
		return sb.toString();
	}

	public static void setHistory(final javax.a.c portalConfig,
			final UrlHistory history) {
		portalConfig.a("URL_HISTORY", history);
	}

	public static void addUrl(final javax.a.c portalConfig, final String url) {
		addUrl(portalConfig, url, 1);
	}

	/**
	 * Removes up to forgetting entries that begin with url through forget; the two-argument form
	 * is called with 1 by the shorter overload.
	 */
	public static void addUrl(final javax.a.c portalConfig, final String url,
			final int forgetting) {
		final UrlHistory history = getHistory(portalConfig);
		history.forget(url, forgetting);

	}

	public static String currentUrl(final javax.a.c portalConfig) {
		final UrlHistory history = getHistory(portalConfig);
		// Returns the top of the stack, which is the last element, or null when the history is
		// empty.
		return history.size() < 1 ? null : history.getEntry(history.size() - 1);
	}

}
