/*
 * Holds one image built by PoiViewHelper.buildImageInfo: its address, fullscreen flag, delay in
 * milliseconds, and autoplay on by default.
 */
package com.briravio.application.ccbn.favorites2;

public class SlideInfo {
	final PoiViewHelper cc;

	public String url;
	public boolean fullscreen;
	
	public int delay;
	public boolean autoPlay = true;

	public SlideInfo( PoiViewHelper thi, String url, boolean fullscreen, int delay) {
		this.cc = thi;
		this.url = url;
		this.fullscreen = fullscreen;
		this.delay = delay;
	}
}
