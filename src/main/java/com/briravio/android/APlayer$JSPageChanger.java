package com.briravio.android;

import android.os.Bundle;
import android.os.Message;

import com.briravio.portal.history.HistoryNav;

import java.util.HashMap;
import java.util.Map;

public class APlayer$JSPageChanger {
	
	final APlayer player;
	


	public APlayer$JSPageChanger(APlayer player) {
		this.player = player;
	}



	/**
	 * Returns null for null or empty input, when there is no query, or on a trailing '?', and also
	 * when no pair survives. Pairs without '=' are dropped, and "a=b=c" keeps "b".
	 */
	private Map parseQuery(String timedUrl) {
		if (timedUrl != null && timedUrl.length() != 0) {

			int queryStart = timedUrl.indexOf("?");
			if (queryStart == -1 || queryStart == timedUrl.length() - 1) {
				return null;
			}
			String query = timedUrl.substring(queryStart + 1);
			String[] params = query.split("&");

			Map m = new HashMap();
			for (int i = 0; i < params.length; i++) {
				String p = params[ i ];
				String[] kv = p.split("=");
				if (kv != null && kv.length >= 2) {
					m.put(kv[ 0 ], kv[ 1 ]);
				}
			}
			if (m != null && m.size() <= 0) {
				m = null;
			}
			return m;
		}
		return null;
	}
	
	/**
	 * Replaces or appends TS with the current time and hands the URL to uiHandler. Example:
	 * "./p?TS=5&x=1" becomes "p?TS=<now>&x=1", and "p" becomes "p?TS=<now>".
	 */
	final void appendTimestamp(String timedUrl) {
	    player.lastPushTime = System.currentTimeMillis();
	    if (timedUrl.startsWith( "./" )) {
	      timedUrl = timedUrl.substring( 2 );
	    }
	    int index = timedUrl.indexOf("&TS=");
	    if (index == -1) {
	      index = timedUrl.indexOf("?TS=");
	    }
	    if (index != -1) {
	      String left = timedUrl.substring(index + 1);
	      int endTs = left.indexOf("&");
	      String remainder = "";
	      if (endTs != -1) {
	        remainder = left.substring(endTs);
	      }
	      timedUrl = timedUrl.substring(0, index + "&TS=".length());
	      timedUrl += "" + System.currentTimeMillis() + remainder;
	    } else {
	      timedUrl += ((timedUrl.indexOf('?') != -1) ? "&" : "?") + "TS=" + System.currentTimeMillis();
	    }
	    Message m = Message.obtain();
	    Bundle b = m.getData();
	    b.putString("url", timedUrl);
	    APlayer.uiHandler.sendMessage(m);
	}

	/**
	 * Returns whatever holder.value holds when requestOnce returns.
	 */
	public String getSVG(String foi) {
		StringCallbackHolder holder = new StringCallbackHolder(this);
		APlayer.messageSubscriber.requestOnce(APlayer.appData.getBasePath() + foi,
				holder);
		return holder.value;
	}

	/**
	 * The page change runs as a task on webHandler, not on the JS bridge thread.
	 */
	public void go(String url) {
		player.webHandler.post(new JsPageChangeTask(this, url));
	}

	public void goBack() {
		goBack(null);
	}

	public void goBack(final String optionalPage) {
		Map params = parseQuery(optionalPage);
		if (APlayer.pageHistory != null) {
			go(HistoryNav.goBack(APlayer.pageHistory, params));
		}
	}

	public void goDelayed(String url, int delay) {
		player.webHandler.postDelayed(new JsPageChangeTask(this, url), delay);
	}

	public void unload() {
		player.onUnload();
	}

}
