package com.briravio.font;

import com.briravio.portal.codes.RequestCodeProvider;

/**
 * Locator key of the pages' FontSizeController.
 */
public interface FontKeys {
	public static final String sizeControllerKey = RequestCodeProvider.nextCode();
}
