package com.briravio.portal.tree.gml.coords;

import com.briravio.portal.tree.gml.Point2;

import java.util.StringTokenizer;

import org.b.a.f;
import org.b.a.g;
import org.b.a.h;

/**
 * A coordinate handler for Point instances.
 * This class is only for internal use of the XML marshalling facilities.
 */
public class CoordSingletonHandler extends AbstractCoordHandler {

	/**
	 * @param className unused
	 * @param castorData unused
	 * @param elementName
	 *            the element name to check for the coordinates representation
	 *            mode.
	 */
	public CoordSingletonHandler(final String className,
			final int castorData, final String elementName) {
		super(elementName);
	}

	/**
	 * @see org.b.a.c#a(java.lang.Object,
	 *      org.b.a.f)
	 */
	@Override
	public Object a(final Object object, final f unmarshaller)
			throws g {
		// check if object is instance of Point2
		if (!(object instanceof Point2)) {
			// Both checks run before any input is read.
			throw new g(
					"Invalid object type for CoordSingletonHandler.unmarshal");
		}

		// check if we have a XML marshaller
		if (!(unmarshaller instanceof org.b.a.a.b)) {
			throw new g(
					"Invalid marshaller type for CoordSingletonHandler.unmarshal");
		}

		final org.b.a.a.b marshaller = (org.b.a.a.b) unmarshaller;

		// NaN marks an axis missing from the input; e.g. a 2D point keeps zCoord NaN.
		float xCoord = Float.NaN, yCoord = Float.NaN, zCoord = Float.NaN;

		// Only one coord element is read here; there is no loop as in the collection handler.
		if (marshaller.a("", "coord")) {
			// Coord elements representation
			marshaller.f("", "coord");

			// Extract X
			xCoord = marshaller.o("", "X");

			// Extract Y
			if (marshaller.a("", "Y")) {
				yCoord = marshaller.o("", "Y");
				// Extract Z
				if (marshaller.a("", "Z")) {
					zCoord = marshaller.o("", "Z");
				}
			}
			marshaller.h("", "coord");
		} else if (marshaller.a("", "coordinates")) {
			// Coordinates text representation
			String decimal = marshaller.c("", "decimal", ".");
			// A null decimal makes normalizeDecimal leave tokens unchanged.
			if (decimal.equals(".")) {
				decimal = null;
			}
			final String cs = marshaller.c("", "cs", ",");
			final String ts = marshaller.c("", "ts", " ");

			// Get the Coordinates elements content and parse it
			final String coords = marshaller.j("", "coordinates");

			if (coords != null) {

				String token;
				final StringTokenizer tokenizer = new StringTokenizer(coords, cs
						+ ts, true);
				// Later tuples overwrite earlier ones; e.g. "1,2 3,4" leaves x 3 and y 4.
				while (tokenizer.hasMoreElements()) {
					// Extract X
					token = normalizeDecimal(tokenizer.nextToken(), decimal);
					xCoord = token.indexOf('.') == -1 ? h.a(token)
							: Float.valueOf(token).floatValue();
					// A separator other than cs ends the tuple after X.
					if (tokenizer.hasMoreElements() && tokenizer.nextToken().equals(cs)) {
						// Extract Y
						token = normalizeDecimal(tokenizer.nextToken(), decimal);
						yCoord = token.indexOf('.') == -1 ? h.a(token)
								: Float.valueOf(token).floatValue();
						if (tokenizer.hasMoreElements() && tokenizer.nextToken().equals(cs)) {
							// Extract Z
							token = normalizeDecimal(tokenizer.nextToken(), decimal);
							zCoord = token.indexOf('.') == -1 ? h.a(token)
									: Float.valueOf(token).floatValue();
						}
					}
				}
			}
		} else {
			// unsupported.
			marshaller.c("", "neither coord nor coordinates");
		}
		// Set object's attributes
		final Point2 geom = (Point2) object;
		geom.setCoordinates(xCoord, yCoord, zCoord);

		return geom;
	}

}
