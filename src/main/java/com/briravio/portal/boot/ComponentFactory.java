package com.briravio.portal.boot;

import com.briravio.portal.PortalServices;

/**
 * Makes the portal's components from class names read in the configuration.
 */
public class ComponentFactory {

	/**
	 * The class needs a public no-arg constructor. A null or unknown name, or a class that cannot
	 * be made, gives a ComponentException.
	 */
	public static Object newInstance(final String className) throws ComponentException {
		try {
			return Class.forName(className).newInstance();
		} catch (final Exception e) {
			throw new ComponentException(className, e);
		}
	}

	public static PortalServices newWorkbench(final String className) throws ComponentException {
		final Object workbench = newInstance(className);
		if (!(workbench instanceof PortalServices)) {
			throw new ComponentException(className, null);
		}
		return (PortalServices) workbench;
	}
}
