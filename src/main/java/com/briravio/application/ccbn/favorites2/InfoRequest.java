/*
 * Pairs an info URL from buildInfoRequest with its node path's key as title.
 */
package com.briravio.application.ccbn.favorites2;

public class InfoRequest {
	final PoiViewHelper cc;

	public String url;
	public String title;

	public InfoRequest( PoiViewHelper thi, String url, String title) {
		this.cc = thi;
		this.url = url;
		this.title = title;
	}
}
