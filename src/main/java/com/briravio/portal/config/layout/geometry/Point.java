/*
 * Contract for a mutable 2D point: coordinate access, repositioning, box and proximity tests,
 * midpoint, copy and raw Comparable ordering.
 */
package com.briravio.portal.config.layout.geometry;

public interface Point extends Comparable {
  public double getCoordX();
  public void setPosition(Point editorPoint);
  public boolean isWithin(Point minPoint, Point maxPoint);
  public double getCoordY();
  public Point midpoint(Point point);
  public Point copy();
  public boolean isNear(Point point);
}
