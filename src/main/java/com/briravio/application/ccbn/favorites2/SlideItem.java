/*
 * One slideshow image: address, legend, 1-based position and size.
 */
package com.briravio.application.ccbn.favorites2;

public class SlideItem {
	public String url;
	public String legend;
	public int index;
		
	public int height;
	public int width;


}
