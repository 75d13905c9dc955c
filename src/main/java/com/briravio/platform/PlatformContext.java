package com.briravio.platform;

/**
 * A context that knows the name it is served under.
 */
public interface PlatformContext {

	/** The context path without its slash, e.g. "Cam". */
	String getContextName();
}
