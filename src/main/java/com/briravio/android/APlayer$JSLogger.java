package com.briravio.android;

import com.briravio.util.policy.DownloadPolicy;

/**
 * JS bridge "jsLogger", registered only when hasJsLogger is true; it logs at level 1.
 */
public class APlayer$JSLogger {
	public void log(String s) {
		DownloadPolicy.getInstance().log(s, 1);
	}
}
