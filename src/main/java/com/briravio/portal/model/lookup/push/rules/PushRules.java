package com.briravio.portal.model.lookup.push.rules;

import java.io.File;

/**
 * Whether the POIs of a source may be pushed to the user.
 */
public class PushRules {

	/**
	 * A source is pushable when it is the folder holding the POI documents.
	 */
	public static boolean isPushable(String source) {
		return source != null && new File(source).isDirectory();
	}
}
