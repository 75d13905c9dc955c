/*
 * Base for components that need the AppEnvironment; attach and rebind both just store it in
 * environment, which subclasses read later.
 */
package com.briravio.android;

import android.content.Context;

public abstract class ComponentBase {

	protected AppEnvironment environment;

	@SuppressWarnings("unused")
	public void attachEnvironment(AppEnvironment environment, Context context) {
		this.environment = environment;
	}

	@SuppressWarnings("unused")
	public void rebindEnvironment(AppEnvironment environment, Context context) {
		this.environment = environment;
	}
}
