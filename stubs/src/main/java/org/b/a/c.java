// Stand-in for the obfuscated XML-binding runtime org.b.a: an unmarshaller of one mapping.
package org.b.a;

public interface c {

	/**
	 * Reads the element at the context's position into obj, or into a new object when obj is null.
	 */
	Object a(Object obj, f context) throws g;
}
