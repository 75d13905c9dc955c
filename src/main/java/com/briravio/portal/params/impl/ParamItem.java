package com.briravio.portal.params.impl;

/**
 * Slideshow options: fullscreen, and the delay (in seconds below 1000, else in ms).
 */
public class ParamItem {
	public boolean fullscreen;
	public int delay;
}
