/*
 * providerKey takes one code from RequestCodeProvider when the interface is initialized;
 * defaultRegistry is a single shared Slot.
 */
package com.briravio.tree;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

public interface TreeConstants {
	public final static String providerKey=RequestCodeProvider.nextCode();
	public Slot defaultRegistry=new Slot();
}
