package com.briravio.server.config;

import java.util.Vector;

/**
 * The page table of the server: init parameters (ConfigParameter), the listeners run on start
 * (javax.a.e), the pages (PageDescriptor) and their paths (PagePath).
 */
public class ServerPageConfig {

	public Vector parameters;

	public Vector initializers;

	public Vector pageDescriptors;

	public Vector pagePaths;

	/** The initializer at that index. */
	public javax.a.e getCallback(int index) {
		return (javax.a.e) initializers.get(index);
	}
}
