/*
 * Holds one timed image built by PoiViewHelper.buildTimedImage: its address, fullscreen flag and
 * delay in milliseconds, with autoplay on by default.
 */
package com.briravio.application.ccbn.favorites2;

public class FlashInfo {
	final PoiViewHelper cc;

	public String url;
	public boolean fullscreen;
	
	public int delay;
	public boolean autoPlay = true;
	
	public FlashInfo( PoiViewHelper thi, String url, boolean flash, int delay) {
		this.cc = thi;
		this.url = url;
		this.fullscreen = flash;
		this.delay = delay;
	}
}
