package com.briravio.portal.config.ui.elements.basic;

import com.briravio.portal.config.ui.Widget;

/**
 * A named header of a toolbar.
 */
public class Header implements Widget {
	public Header(String name) {
	}
}
