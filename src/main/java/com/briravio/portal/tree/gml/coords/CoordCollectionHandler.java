package com.briravio.portal.tree.gml.coords;

import com.briravio.portal.tree.gml.Coordinated;

import java.util.StringTokenizer;

import org.b.a.f;
import org.b.a.g;
import org.b.a.h;

/**
 * A coordinate handler for Coordinated instances.
 * This class is only for internal use of the XML marshalling facilities.
 */
public class CoordCollectionHandler extends AbstractCoordHandler {

	/**
	 * The initial size of the X and Y coordinate arrays.
	 * <br>-1 means the arrays are allocated on demand.
	 */
	private int dimensions = -1;

	/**
	 * Constructor
	 * @param className unused
	 * @param castorData unused
	 * @param elementName the element name to check for the coordinates representation mode.
	 */
	public CoordCollectionHandler(final String className, final int castorData,
			final String elementName) {
		super(elementName);
	}

	/**
	 * Constructor
	 * @param className unused
	 * @param castorData unused
	 * @param elementName the element name to check for the coordinates representation mode.
	 * @param dim the initial size of the X and Y coordinate arrays
	 */
	protected CoordCollectionHandler(final String className, final int castorData,
			final String elementName, final int dim) {
		super(elementName);
		// dim presizes only X and Y; Z is always allocated on demand.
		dimensions = dim;
	}

	/**
	 * Resizes the array to the specified size.
	 * @param data the array to resize
	 * @param newSize the array's desired size
	 * @return the old array, if its size was already newSize, else a copy with that size.
	 */
	private final static float[] resize(final float[] data, final int newSize) {
		// Covers growing and shrinking: a shorter size keeps the first newSize values, and a null
		// input gives a zero-filled array, so resize(null, 0) returns an empty array, never null.
		if (data == null || data.length != newSize) {
			final float[] result = new float[newSize];
			if (data != null) {
				System.arraycopy(data, 0, result, 0, Math.min(data.length, newSize));
			}
			return result;
		}
		return data;
	}

	/**
	 * @see org.b.a.c#a(java.lang.Object,
	 *      org.b.a.f)
	 */
	@Override
	public Object a(final Object object, final f context) throws g {
		// check if object is instance of Coordinated
		if (!(object instanceof Coordinated)) {
			// Both type checks run before anything is read.
			throw new g("Invalid object type for CoordCollectionHandler.unmarshal");
		}

		// check if we have a XML marshaller
		if (!(context instanceof org.b.a.a.b)) {
			throw new g("Invalid marshaller type for CoordCollectionHandler.unmarshal");
		}

		final org.b.a.a.b marshaller = (org.b.a.a.b) context;

		// With dimensions -1 the arrays stay null until the first value arrives.
		float[] xCoords = (dimensions == -1) ? null : new float[dimensions];
		float[] yCoords = (dimensions == -1) ? null : new float[dimensions];
		float[] zCoords = null;
		int n = 0;
		// Y and Z keep their own counts because a tuple may omit them, so those arrays can end
		// shorter than X.
		int yi = 0;
		int zi = 0;

		if (marshaller.a("", "coord")) {
			// Coord elements representation
			float xs, ys, zs;
			int xi = n;

			do {
				marshaller.f("", "coord");

				// Extract X
				xs = marshaller.o("", "X");
				if (xCoords == null || xi >= xCoords.length) {
					// Grows by 50 beyond the current count; e.g. a full 50-element array becomes
					// 100 long.
					xCoords = resize(xCoords, xi+50);
				}
				xCoords[xi++] = xs;

				if (marshaller.a("", "Y")) {
					// Extract Y
					ys = marshaller.o("", "Y");
					if (yCoords == null || yi >= yCoords.length) {
						yCoords = resize(yCoords, yi+50);
					}
					yCoords[yi++] = ys;

					if (marshaller.a("", "Z")) {
						// Extract Z
						zs = marshaller.o("", "Z");
						if (zCoords == null || zi >= zCoords.length) {
							zCoords = resize(zCoords, zi+50);
						}
						zCoords[zi++] = zs;
					}
				}
				marshaller.h("", "coord");
			} while (marshaller.a("", "coord"));

			// Unlike the text branch, which advances n directly, the coord branch sets n only
			// here.
			n = xi;
		} else if (marshaller.a("", "coordinates")) {
			// Coordinates text representation
			String decimal = marshaller.c("", "decimal", ".");
			// Setting decimal to null makes normalizeDecimal leave tokens unchanged.
			if (decimal.equals(".")) {
				decimal = null;
			}
			final String cs = marshaller.c("", "cs", ",");
			final String ts = marshaller.c("", "ts", " ");

			// Get the Coordinates elements content and parse it
			final String coordinateString = marshaller.j("", "coordinates");
			if (coordinateString != null) {
				// Delimiters come back as tokens, so a cs (next axis) can be told apart from a ts
				// (next tuple); e.g. "1,2 3,4" yields x {1,3}, y {2,4}.
				final StringTokenizer tokenizer = new StringTokenizer(coordinateString, cs + ts,
				  true);

				String token;
				float rawValue;

				while (tokenizer.hasMoreElements()) {
					// Extract X
					token = normalizeDecimal(tokenizer.nextToken(), decimal);
					rawValue = token.indexOf('.') == -1
					  ? h.a(token)
						: Float.valueOf(token).floatValue();
					if (xCoords == null || n >= xCoords.length) {
						xCoords = resize(xCoords, n+50);
					}
					xCoords[n++] = rawValue;
					// The token consumed here is a separator; anything other than cs ends the
					// tuple.
					if (tokenizer.hasMoreElements() && tokenizer.nextToken().equals(cs)) {
						// Extract Y
						token = normalizeDecimal(tokenizer.nextToken(), decimal);
						rawValue = token.indexOf('.') == -1
						  ? h.a(token)
							: Float.valueOf(token).floatValue();
						if (yCoords == null || yi >= yCoords.length) {
							yCoords = resize(yCoords, yi+50);
						}
						yCoords[yi++] = rawValue;
						if (tokenizer.hasMoreElements() && tokenizer.nextToken().equals(cs)) {
							// Extract Z
							token = normalizeDecimal(tokenizer.nextToken(), decimal);
							rawValue = token.indexOf('.') == -1
							  ? h.a(token)
								: Float.valueOf(token).floatValue();
							if (zCoords == null || zi >= zCoords.length) {
							  zCoords = resize(zCoords, zi+50);
							}
							zCoords[zi++] = rawValue;
							if (tokenizer.hasMoreElements()) {
								// Consumes the separator after a three-value tuple, so the next
								// pass starts on an X value.
								tokenizer.nextToken(); // Should be ts
							}
						}
					}
				}
			}
		} else {
			// unsupported.
			marshaller.c("", "neither coord nor coordinates");
		}

		// Collapse arrays to valid data
		xCoords = resize(xCoords, n);
		// Each axis is trimmed to its own count; an axis never read becomes an empty array, not
		// null.
		yCoords = resize(yCoords, yi);
		zCoords = resize(zCoords, zi);

		// Set object's attributes
		final Coordinated geom = (Coordinated) object;

		geom.setCoordinates(xCoords, yCoords, zCoords);

		return geom;
	}
}
