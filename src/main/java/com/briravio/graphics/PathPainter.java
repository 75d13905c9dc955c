/*
 * Contract for building and painting a path: move to a point, add quadTo and curveTo segments,
 * close it, set an int color, then fill or stroke.
 */
package com.briravio.graphics;

public interface PathPainter {

	public void moveTo(final float x,final float y);
	public void quadTo(final float x, final float y, final float ex);
	public void curveTo(final float x, final float y,final float ex, final float ey);
	public void setColor(final int color);
	public void fill();
	public void stroke();
	public void closePath();
}
