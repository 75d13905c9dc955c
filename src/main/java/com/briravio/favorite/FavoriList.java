/*
 * Read-only view of favorite keys, read by position from zero to size minus one.
 */
package com.briravio.favorite;

public interface FavoriList {

	public int size();
	public String get(final int i);
	
}
