/*
 * Panorama image address, display size and angle, filled by getPanoramaInfo.
 */
package com.briravio.application.ccbn.favorites2;

public class PanoramaInfo {
	public String url;
	public int width;
	public int height;
	public int angle;
}
