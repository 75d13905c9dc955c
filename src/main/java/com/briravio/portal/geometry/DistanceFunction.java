package com.briravio.portal.geometry;

/**
 * The circle is state held by the implementation, so setCircle must precede distanceTo, and one
 * instance serves one circle at a time.
 */
public interface DistanceFunction
{
	/**
	 * Returns the distance to a point relative to the current origin.
	 * 
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the distance or -1 if the point is outside of the function radius
	 */
	public float distanceTo(float x, float y);

	/**
	 * Sets the current origin.
	 * 
	 * @param x the x coordinate of the new origin
	 * @param y the y coordinate of the new origin
	 * @param radius the radius around the origin
	 */
	public void setCircle(float x, float y, float radius);
}
