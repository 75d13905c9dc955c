/*
 * Declares five void callbacks; only onPageLoaded carries data, a page string.
 */
package com.briravio.android.listener;

public interface PageListener {
	public void onStart();
	
	public void onPageLoaded(String page);

	public void onError();

	public void acquire();

	public void release();
}
