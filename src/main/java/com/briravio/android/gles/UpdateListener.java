/*
 * Callback with no arguments, invoked when an update happens.
 */
package com.briravio.android.gles;

public interface UpdateListener {

	void onUpdate();

}
