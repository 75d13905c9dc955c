// Stand-in for the obfuscated XML-binding runtime org.b.a: an unmarshalling context.
package org.b.a;

import java.io.InputStream;

public interface f {

	/** Whether the next tag is the start of element ns:name. */
	boolean a(String ns, String name) throws g;

	/** Reads a whole document and returns the object of its root element. */
	Object a(InputStream in, String encoding) throws g;
}
