package com.briravio.portal.runtime;

/**
 * The runtime stored under PortalKeys.RUNTIME.
 */
public interface PortalRuntime {
}
