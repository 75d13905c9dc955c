/*
 * Called once the provider has started its locator, or at once if added after that.
 */
package com.briravio.android;

public interface ReadyListener {

	void onReady();

}
