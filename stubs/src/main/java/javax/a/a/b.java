// Stand-in for the obfuscated servlet-like API javax.a: a request.
package javax.a.a;

import java.util.Enumeration;

public interface b {

	/** The request parameter of that name, or null. */
	String b(String name);

	/** The names of the request parameters. */
	Enumeration b();

	/** The request attribute of that name, or null. */
	Object a(String name);

	/** The names of the request attributes. */
	Enumeration a();
}
