/*
 * Contract for objects that can be refreshed, either plainly or with a string argument.
 */
package com.briravio.ui;

public interface Refreshable {

	public void refresh();
	public void refreshWith(String objImplements);
}
