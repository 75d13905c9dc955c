package com.briravio.portal.tree;

import java.util.Date;

/**
 * A node holding a date.
 */
public interface DatedNode extends Node {

	/**
	 * @return the node date.
	 */
	Date getDate();
}
