package com.briravio.android;

import com.briravio.portal.userlocator.gps.NmeaSourceFactory;

/**
 * Where to read positions from and how to parse them.
 */
final class PositionSourceSpec {
	
	/**
	 * enabled defaults to true, and nothing shown here clears it.
	 */
	String sourceUri = null;
	String className = null;
	boolean enabled = true;
	NmeaSourceFactory parser = null;
	
}
