/*
 * Mutable 2D point in double precision. It offers an inclusive box test, midpoint, copy and a near
 * test with a tolerance; the near test also decides when compareTo reports equality.
 */
package com.briravio.portal.config.layout.geometry;

public class DoublePoint implements Point {
	private double coordY;
	private double coordX;
	
	public DoublePoint(double pCoordX, double pCoordY) {
		coordX = pCoordX;
		coordY = pCoordY;
	}

	public DoublePoint(double coord) {
		coordX = coordY = coord;
	}
	
	@Override
	public double getCoordX() {
		return coordX;
	}
	
	@Override
	public void setPosition(Point editorPoint) {
		coordX = editorPoint.getCoordX();
		coordY = editorPoint.getCoordY();
	}
	
	@Override
	public boolean isWithin(Point minPoint, Point maxPoint) {
		return minPoint.getCoordX() <= coordX && coordX <= maxPoint.getCoordX() && minPoint.getCoordY() <= coordY && coordY <= maxPoint.getCoordY();
	}
	
	@Override
	public double getCoordY() {
		return coordY;
	}
	
	@Override
	public Point midpoint(Point point) {
		return new DoublePoint(.5 * (coordX + point.getCoordX()), .5 * (coordY + point.getCoordY()));
	}
	
	@Override
	public Point copy() {
		return new DoublePoint(coordX, coordY);
	}

	@Override
	public boolean isNear(Point p) {
		// Near means each coordinate differs by less than 1e-5, so two points that close compare
		// as equal.
		return Math.abs(p.getCoordX() - coordX) < 1e-5 && Math.abs(p.getCoordY() - coordY) < 1e-5;
	}

	@Override
	public int compareTo(Object o) {
		int result = 0;
		Point p = (Point) o;
		// Below and left on both axes means less, and above and right on both means greater.
		// Otherwise the sign of the coordinate-sum difference decides; e.g. (1,5) against (3,2)
		// gives d = 1-3+5-2 = 1, so the result is 1.
		if (!isNear(p)) {
			if (coordX < p.getCoordX() && coordY < p.getCoordY()) {
				result = -1;
			} else if (coordX > p.getCoordX() && coordY > p.getCoordY()) {
				result = 1;
			} else {
				double d = coordX - p.getCoordX() + coordY - p.getCoordY();
				if (d < 0.)
					result = -1;
				else if (d > 0.)
					result = 1;
				else {
					// Reached only when the sums tie. The x difference is taken as p minus this,
					// so here the point with the smaller x compares as greater; e.g. (1,3) against
					// (2,2) gives d = 1 and result 1.
					d = p.getCoordX() - coordX;
					if (d < 0.)
						result = -1;
					else if (d > 0.)
						result = 1;
					else {
						d = p.getCoordY() - coordY;
						if (d < 0.)
							result = -1;
						else if (d > 0.)
							result = 1;
					}
				}
			}
		}
		return result;
	}

}
