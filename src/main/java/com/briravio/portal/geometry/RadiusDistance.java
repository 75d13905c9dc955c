/*
 * Measures straight-line distance from a circle center and returns -1 for points beyond the
 * radius. setCircle must run first, because the center, radius and squared radius all start at
 * zero.
 */
package com.briravio.portal.geometry;

public class RadiusDistance implements DistanceFunction
{
	protected float centerX, centerY, radius, radiusSquared;
	
	public static final double squaredDistance(float dx, float dy)
	{
		return dx*dx + dy*dy;
	}
	
	@Override
	public final float distanceTo(float x, float y)
	{
		float result = -1;
		
		float dx = x - centerX;
		// Each axis is checked before squaring so that far points return early: with radius 5, a
		// dx of 6 returns -1 at once.
		if (dx < 0) dx = -dx;
		if (dx > radius)
		{
			return result;
		}
		
		float dy = y - centerY;
		if (dy < 0) dy = -dy;
		if (dy > radius)
		{
			return result;
		}
		
		double sqd = squaredDistance(dx, dy);
		result = sqd > radiusSquared ? -1 : (float) Math.sqrt(sqd);
		
		return result;
	}
	
	@Override
	public void setCircle(float x, float y, float radius)
	{
		centerX = x;
		centerY = y;
		this.radius = radius;
		this.radiusSquared = radius*radius;
	}
}
