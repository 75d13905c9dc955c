package com.briravio.portal.tree.gml.coords;

import org.b.a.e;
import org.b.a.f;
import org.b.a.g;

/**
 * Abstract base class for coordinate handlers.
 * This class is only for internal use of the XML marshalling facilities.
 */
public abstract class AbstractCoordHandler implements org.b.a.c,
e {

	/**
	 * The coordinate presentation mode. true indicates coordinates are provided
	 * as content of the "coordinates" element. false
	 * indicates content of the "coord" elements "X", "Y" and "Z" elements.
	 */
	protected boolean coordinatesMode;

	/**
	 * Constructor
	 * 
	 * @param aName
	 *            The element name to check for the coordinates representation
	 *            mode.
	 */
	public AbstractCoordHandler(final String aName) {
		// aName must be non-null; any name other than "coordinates" selects the coord X/Y/Z mode.
		coordinatesMode = aName.equals("coordinates");
	}

	/**
	 * Replaces the given decimal separator of a number with '.'.
	 * 
	 * @param value
	 *            the value to translate.
	 * @param decimal
	 *            the separator for decimal fractions, or null to leave
	 *            the value unchanged.
	 * @return the normalized number.
	 */
	protected final static String normalizeDecimal(final String value,
			final String decimal) {
		// Only the first character of decimal is used, and every occurrence of it is replaced;
		// e.g. "1,5" with "," gives "1.5".
		return (decimal != null) ? value.replace(decimal.charAt(0), '.') : value;
	}

	/**
	 * @see org.b.a.e#a(org.b.a.f)
	 */
	@Override
	public boolean a(final f aContext) throws g {
		// check if we have the correct tag?
		return aContext.a("", "coord")
				|| aContext.a("", "coordinates");
	}
}
