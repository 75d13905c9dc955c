package com.briravio.portal.tree.gml;

/**
 * An element with namespace information.
 */
public interface Namespaced {
	
	/**
	 * @return the namespace string
	 */
	String getNamespace();
	
	/**
	 * @return the prefix for the namespace
	 */
	String getPrefix();
}
