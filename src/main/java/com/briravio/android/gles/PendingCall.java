/*
 * Holds one deferred call for CallQueue: the reflected method, its arguments, and the renderer it
 * belongs to.
 */
package com.briravio.android.gles;

import java.lang.reflect.Method;

class PendingCall {
	final AGlesRenderer renderer;
	public Method method;
	public Object[] args;
	PendingCall(AGlesRenderer renderer) {
		this.renderer=renderer;
	}

}
