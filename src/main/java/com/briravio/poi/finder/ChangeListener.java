/*
 * Callback that receives the key of an item whose state changed.
 */
package com.briravio.poi.finder;

public interface ChangeListener
{
	void onChanged(String key);
}
