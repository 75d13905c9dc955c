/*
 * Base for coordinate converters built from a math-transform definition string. The constructor
 * parses that string with a library factory into transformer. Both transform methods wrap x and y
 * in a point, pass it through transformPoint and read the output ordinates at xIndex and yIndex.
 * If parsing throws, the stack trace is printed and the CRS codes are not stored. If a transform
 * throws one of the two caught exceptions, a GPSPosition is left unchanged and the array form
 * returns null.
 */
package com.briravio.geo.base;

import com.briravio.portal.userlocator.gps.GPSPosition;

import org.d.c.b_2;
import org.d.c.d.e;
import org.d.c.d.o;
import org.d.d.a.b;

public abstract class BaseGeoTransformer {
	
	protected e transformer = null;

	/**
	 * The output ordinates read as x and y. They are protected, so a subclass can change the axis
	 * order.
	 */
	protected int xIndex=0;
	protected int yIndex=1;
	
	protected String sourceCrs = null;
	protected String targetCrs = null;
	
	public BaseGeoTransformer(final String strMt, final String sourceCrs, final String targetCrs) {
		try {
			final org.a.g.c.a_2 factory = new org.a.g.c.a_2();
			transformer = factory.b(strMt);
			this.sourceCrs = sourceCrs;
			this.targetCrs = targetCrs;
		}catch(final b_2 e) {
			e.printStackTrace();
		}
	}

	private final org.d.d.a.a_2 transformPoint(final org.d.d.a.a_2 point) {
		org.d.d.a.a_2 result = null;
		try {
			result = transformer.a(point, null);
		} catch (final b e) {
			e.printStackTrace();
		} catch (final o e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The target CRS code given to the constructor, or null if parsing failed before it was set.
	 */
	public final String to() {
		return targetCrs;
	}

	public final void transform(final GPSPosition gpsPosition) {
		final org.d.d.a.a_2 point2D = new org.a.b.b(gpsPosition.x, gpsPosition.y);
		final org.d.d.a.a_2 finalPoint = transformPoint(point2D);
		if(finalPoint!=null) {
			// GPSPosition holds floats, so the double results are narrowed here and lose
			// precision.
			gpsPosition.x = (float)finalPoint.a(xIndex);
			gpsPosition.y = (float)finalPoint.a(yIndex);
		}
	}
	
	/**
	 * Only x and y are transformed; z is copied into result[2] as is, so (x, y, 5.0) returns {x',
	 * y', 5.0}.
	 */
	public final double[] transform(final double x, final double y,final double z) {
		final org.d.d.a.a_2 point2D = new org.a.b.b(x, y);
		final org.d.d.a.a_2 finalPoint = transformPoint(point2D);
		if(finalPoint!=null) {
			final double[] result = new double[3];
			result[0] = finalPoint.a(xIndex);
			result[1] = finalPoint.a(yIndex);
			result[2] = z;
			return result;
		}else{
			return null;
		}
	}
}
