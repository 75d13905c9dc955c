/*
 * Measures how far a published document's feature lies from a query circle and returns -1 when it
 * is beyond the radius. setCircle must run first: it keeps the center and radius here and passes
 * them on to the wrapped distance function, and every point measurement goes through that
 * function. distanceToFeature first tries cheap shortcuts on the document bounds. Only after those
 * does it load the root geometry through the lookup result and choose a measure by type: nearest
 * point, polygon containment plus nearest vertex, or distance to a bounding-box center.
 */
package com.briravio.portal.geometry.query;

import com.briravio.portal.geometry.DistanceFunction;
import com.briravio.portal.geometry.RadiusDistance;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;
import com.briravio.portal.tree.gml.Geometry;
import com.briravio.portal.tree.gml.GeometryCollection;
import com.briravio.portal.tree.gml.GeometryList;
import com.briravio.portal.tree.gml.Point;
import com.briravio.portal.tree.gml.PointSet;
import com.briravio.portal.tree.gml.Polyline;
import com.briravio.portal.tree.gml.Ring;

public class FeatureDistanceQuery implements FeatureQuery, DistanceFunction
{
	/**
	 * Local copy of the circle, read directly by the bounding-box tests; the wrapped function
	 * holds its own copy.
	 */
	protected float queryX, queryY, radius, radiusSquared;
	protected DistanceFunction distance;
	
	public FeatureDistanceQuery()
	{
		distance = new RadiusDistance();
	}
	
	/**
	 * Any DistanceFunction can be plugged in, and it receives every setCircle call.
	 */
	public FeatureDistanceQuery(DistanceFunction distance)
	{		
		this.distance = distance;
	}
	
	private double polygonDistance(GeometryList polygon)
	{
		double result;
		
		// If the center of the first ring's bounds lies inside the circle and off the query point,
		// that distance is the result. Otherwise, when the center gives -1 (outside) or 0 (on the
		// point), every ring is scanned.
		double env = envelopeDistance(polygon.getFirst().getBounds());
		if (env > 0.0)
		{
			result = env;
		}
		else
		{
			// Becomes 0 when a ring both bounds and contains the query point, else the nearest vertex.
			result = Double.MAX_VALUE;
			int i, n;
			for (i=0, n=polygon.getCount(); i<n; i++)
			{
				Ring ring = (Ring) polygon.getGeometry(i);
				if (containsQuery(ring.getBounds()))
				{
					if (ringDistance(ring) == 0.0)
					{
						result = 0.0;
						break;
					}
				}
				// A ring that does not contain the point still lowers the result to its nearest
				// in-radius vertex. If no ring has a vertex in range, the result stays
				// Double.MAX_VALUE, which the caller's radius check turns into -1.
				result = Math.min(result, polylineDistance(ring));
			}
		}
		
		return result;
	}
	
	/**
	 * Measures to the box center, not the nearest edge: a box from (0,0) to (10,4) is measured at
	 * (5,2). The result is -1 when that center is outside the circle.
	 */
	private double envelopeDistance(BoundingBox env)
	{
		float centerX = env.getMinX() + (env.getMaxX() - env.getMinX()) / 2;
		float centerY = env.getMinY() + (env.getMaxY() - env.getMinY()) / 2;
		double result = distance.distanceTo(centerX, centerY);
		
		return result;
	}
	
	/**
	 * Returns the nearest vertex within the radius and skips vertices that give -1; segments
	 * between vertices are not measured. With no vertex in range, or no points at all, the result
	 * is Double.MAX_VALUE.
	 */
	private double polylineDistance(Polyline line)
	{
		int i, n;
		double result = Double.MAX_VALUE, d;
		for (i=0, n=line.getPointCount(); i<n; i++)
		{
			d = distance.distanceTo(line.getX(i), line.getY(i));
			if (d >= 0 && d < result)
			{
				result = d;
			}
		}
		
		return result;
	}
	
	// even-odd ray casting test: 0 if the query point lies inside the ring
	private double ringDistance(Ring ring)
	{
		int n = ring.getPointCount();
		// Coordinates are truncated to int before the crossing test, so a query at (3.9, 2.2) is
		// tested as (3, 2).
		int px = (int) queryX;
		int py = (int) queryY;
		int i, j, step, count;
		int dir = 0;
		int dx, dy, qx, qy;
		float ratio;

		// Moves the start to the first vertex whose truncated y differs from the query row.
		for (i=0; i<n && py == (int)ring.getY(i); i++)
		{
			// avoid ray going through vertex
		}
		
		// Walks each edge from j to i once around the ring, wrapping with modulo n.
		for (j=i, step=0, count=0; step<n; step++, j=i)
		{
			i = (j+1) % n;
			dx = (int) (ring.getX(i) - ring.getX(j));
			dy = (int) (ring.getY(i) - ring.getY(j));
			// Horizontal edges are skipped because they cannot cross the horizontal ray.
			if (dy != 0)
			{
				qx = px - (int) ring.getX(j);
				qy = py - (int) ring.getY(j);
				if ((int)ring.getY(i) != py)
				{
					// do nothing
				}
				else if ((int)ring.getX(i) >= px)
				{
					/* point passes the edge if greater than px */
					dir = (int)ring.getY(j);
				}
				// A vertex on the ray is hit by both adjacent edges, at ratio 1 and then at ratio
				// 0. When the stored previous y and this edge's end lie on opposite sides, one of
				// those counts is removed.
				if ((int)ring.getY(j) != py)
				{
					// do nothing
				}
				else if ((int)ring.getX(j) < px)
				{
					// do nothing
				}
				else if (((dir > py) ? 1 : 0) != ((int)ring.getY(i) > py ? 1 : 0))
				{
					count--;
				}

				// ratio is where the query row falls along the edge in y; a value from 0 to 1
				// means the edge spans the row. The hit counts when the crossing x, which is the
				// start x plus ratio*dx, is at or to the right of the query.
				ratio = (float)qy/dy;
				if (ratio >= 0 && ratio <= 1)
				{
					if ((float)ratio*dx >= qx)
					{
						count++;
					}
				}
			}
		}
		
		double result;
		// An odd crossing count means inside, giving distance 0; otherwise the result is the
		// nearest in-radius vertex.
		if ((count % 2) != 0)
		{
			// inside
			result = 0.0;
		}
		else
		{
			result = polylineDistance(ring);
		} 
	
		return result;
	}
	
	private boolean containsQuery(BoundingBox mbr)
	{
		// Inclusive on all four edges, so a query on the boundary counts as inside.
		return mbr.getMinX() <= queryX && queryX <= mbr.getMaxX() &&
			mbr.getMinY() <= queryY && queryY <= mbr.getMaxY();
	}

	private boolean isFarFromEnvelope(BoundingBox mbr)
	{
		boolean far = false;
		
		// In the corner regions, the wrapped distance to the nearest corner is compared against
		// the radius.
		if (queryX <= mbr.getMinX())
		{
			if (queryY <= mbr.getMinY())
			{
				far = distance.distanceTo(mbr.getMinX(), mbr.getMinY()) > radius;
			}
			else if (queryY >= mbr.getMaxY())
			{
				far = distance.distanceTo(mbr.getMinX(), mbr.getMaxY()) > radius;
			}
		}
		else if (queryX >= mbr.getMaxX())
		{
			if (queryY >= mbr.getMaxY())
			{
				far = distance.distanceTo(mbr.getMaxX(), mbr.getMaxY()) > radius;
			}
			else if (queryY <= mbr.getMinY())
			{
				far = distance.distanceTo(mbr.getMaxX(), mbr.getMinY()) > radius;
			}
		}
		
		// In the side bands the query lies within the box's x or y span, so the straight gap along
		// the other axis decides. Example: a box spanning x 10..20 and y 0..20, a query at (2,5)
		// and radius 5 give a gap of 8, which is far.
		if (!far)
		{
			if (mbr.getMinX() <= queryX && queryX <= mbr.getMaxX())
			{
				if (queryY <= mbr.getMinY())
				{
					far = mbr.getMinY() - queryY > radius;
				}
				else if (queryY >= mbr.getMaxY())
				{
					far = queryY - mbr.getMaxY() > radius;
				}
			}
			else if (mbr.getMinY() <= queryY && queryY <= mbr.getMaxY())
			{
				if (queryX <= mbr.getMinX())
				{
					far = mbr.getMinX() - queryX > radius;
				}
				else if (queryX >= mbr.getMaxX())
				{
					far = queryX - mbr.getMaxX() > radius;
				}
			}
		}
		
		return far;
		
	}
	
	/**
	 * Returns the distance to a point relative to the current origin.
	 * 
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the distance or -1 if the point is outside of the function radius
	 */
	@Override
	public float distanceTo(float x, float y)
	{
		return distance.distanceTo(x, y);
	}
	
	@Override
	public float distanceToFeature(DocumentInfo source, LookupResult layerIndex)
	{
		// Stays -1 unless a branch assigns it; an exception leaves the last value assigned.
		double result = -1;

		try
		{
			boolean isPublished = source.isPublished();
			if (isPublished && source.getBounds() != null)
			{
				BoundingBox mbr = source.getBounds();
				float minX = mbr.getMinX();
				float minY = mbr.getMinY();
				float maxX = mbr.getMaxX();
				float maxY = mbr.getMaxY();

				// Shortcuts run cheapest first. A zero-size box is measured as a point, a box
				// spanning exactly 0..1 on both axes returns 0, and a box rejected by
				// isFarFromEnvelope gets radius+1, which the final check maps to -1.
				if (minX == maxX && minY == maxY)
				{
					// point shortcut
					result = distance.distanceTo(minX, minY);
				}
				else if (minX == 0 && maxX == 1 && minY == 0 && maxY == 1)
				{
					// full view shortcut
					result = 0;
				}
				else if (isFarFromEnvelope(mbr))
				{
					// other bound box rejection
					result = radius+1;
				}
				else
				{
					// Loads the root geometry by document title; any exception from here on is
					// caught below.
					Geometry geom = layerIndex.getDocument(source.getTitle()).getRoot();
					// Type 6 members are each cast to Point. The first member seeds the result
					// even when it is -1, and after that only a smaller positive distance replaces
					// it.
					if (geom.getType() == 6)
					{
						GeometryCollection collection = (GeometryCollection) geom;
						Point pt;
						for (int i=0, n = collection.getCount(); i<n; i++)
						{
							pt = (Point) collection.getGeometry(i);
							if (i == 0)
							{
								result = this.distanceTo(pt.getX(), pt.getY());
							}
							else
							{
								double d = this.distanceTo(pt.getX(), pt.getY());
								if (d > 0 && (result < 0 || d < result))
								{
									result = d;
								}
							}
						}
					}
					else if (geom.getType() == 7 || geom.getType() == 8)
					{
						// other geometries ignored
						result = -1;
					}
					else if (geom.getType() == 1)
					{
						// Point
						int i, n;
						// Type 1 is walked in the same way, seeded from point 0.
						PointSet pointSet = (PointSet) geom;
						for (i=0, n=pointSet.getPointCount(); i<n; i++)
						{
							if (i == 0)
							{
								result = distance.distanceTo(pointSet.getX(0), pointSet.getY(0));
							}
							else
							{
								double d = distance.distanceTo(pointSet.getX(i), pointSet.getY(i));
								if (d > 0 && (result < 0 || d < result))
								{
									result = d;
								}
							}
						}
					}
					else if (geom.getType() == 3)
					{
						// Polygon
						if (containsQuery(mbr))
						{
							// The ring test runs only when the query lies inside the document
							// bounds. Otherwise the result is the distance to the center of the
							// first ring's bounds.
							result = polygonDistance((GeometryList) geom);
						}
						else
						{
							result = envelopeDistance(((GeometryList) geom).getFirst().getBounds());
						}
					}
					else if (geom.getType() == 1)
					{
						// Polyline
						result = polylineDistance((Polyline) geom);
					}
					else
					{
						// Any other type falls back to the center of the document bounds.
						result = envelopeDistance(mbr);
					}
				}
			}
			else
			{
				// not published or without bounds
				result = -1;
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace(System.err);
		}

		// Anything beyond the radius, including radius+1 and Double.MAX_VALUE, becomes -1: with
		// radius 5, a result of 7 returns -1.
		return result > radius ? -1 : (float) result;
	}

	/**
	 * Sets the current origin.
	 * 
	 * @param x the x coordinate of the new origin
	 * @param y the y coordinate of the new origin
	 * @param radius the radius around the origin
	 */
	@Override
	public void setCircle(float x, float y, float radius)
	{
		// Keeps a local copy for the box tests and forwards the same circle to the wrapped
		// function, so both stay in step only when the circle is set here.
		this.queryX = x;
		this.queryY = y;
		this.radius = radius;
		this.radiusSquared = radius*radius;
		distance.setCircle(x, y, radius);
	}
}
