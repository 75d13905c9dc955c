package com.briravio.portal.tree;

import java.util.Date;

/**
 * A node holding a last modification date.
 */
public interface ModifiedNode extends Node {

	/**
	 * @return the modification date.
	 */
	Date getDate();
}
