/*
 * storageKey and preferenceKey each take a code from RequestCodeProvider.nextCode when the
 * interface is initialized.
 */
package com.briravio.ui;

import com.briravio.portal.codes.RequestCodeProvider;

public interface UiKeys {
	String storageKey=RequestCodeProvider.nextCode();
	String preferenceKey=RequestCodeProvider.nextCode();;

	
}
