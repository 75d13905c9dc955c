package com.briravio.portal.distance;

import com.briravio.portal.geometry.DistanceFunction;
import com.briravio.portal.geotransform.IGeoTransformer;

public class GeoDistanceCalculator implements DistanceFunction
{
  protected float originX;
  protected float originY;
  protected float maxDistance;
  protected IGeoTransformer transformer;

  public GeoDistanceCalculator(IGeoTransformer transformer)
  {
    this.transformer = transformer;
  }

  private static final double toRadians(double degrees)
  {
    return Math.PI * degrees / 180.0D;
  }

  public static double greatCircleDistance(double lat1, double lon1, double lat2, double lon2)
  {
    // Spherical law of cosines. Inputs are in degrees and the result is in the units of the
    // constant factor. Rounding can push the cosine past 1 for identical points, so it is clamped.
    return 6366000.0D * Math.acos(Math.min(1.0D, Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon1 - lon2))));
  }

  /**
   * Returns the distance from the origin, or -1 when it lies beyond the maximum distance or a
   * point cannot be transformed.
   */
  public float distanceTo(float x, float y)
  {
    // Index 1 of each transformed point is passed as latitude and index 0 as longitude.
    double[] o = this.transformer.transform(this.originX, this.originY, 0.0D);
    double[] p = this.transformer.transform(x, y, 0.0D);
    if (o == null || p == null) return -1.0F;

    float d = (float)greatCircleDistance(o[1], o[0], p[1], p[0]);

    // Returns -1 when the point is past the maximum. A distance exactly equal to maxDistance is
    // still returned.
    return d > this.maxDistance ? -1.0F : d;
  }

  /**
   * Call this before distanceTo. Until then the origin and maximum are 0, so any positive distance
   * gives -1.
   */
  public void setCircle(float originX, float originY, float maxDistance)
  {
    this.originX = originX;
    this.originY = originY;
    this.maxDistance = maxDistance;
  }
}
