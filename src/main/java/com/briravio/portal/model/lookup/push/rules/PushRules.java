package com.briravio.portal.model.lookup.push.rules;

import java.io.File;

/**
 * Which POI sources can push their pages: those whose folder is there to be watched.
 */
public class PushRules {

	public static boolean isPushable(String source) {
		return source != null && new File(source).isDirectory();
	}
}
