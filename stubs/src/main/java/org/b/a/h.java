// Stand-in for the obfuscated XML-binding runtime org.b.a: value conversions.
package org.b.a;

public class h {

	/** Parses an int, allowing a leading '+'. */
	public static int a(String text) throws g {
		String value = text.trim();
		if (value.startsWith("+")) {
			value = value.substring(1);
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new g("Not an int: " + text, e);
		}
	}
}
