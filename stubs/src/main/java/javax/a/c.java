// Stand-in for the obfuscated servlet-like API javax.a (no artifact has it): the context and
// service locator that the page server hands to listeners and pages.
package javax.a;

import java.util.Enumeration;

public interface c {

	/** The object stored under key, or null. */
	Object a(Object key);

	/** Stores value under key. */
	void a(Object key, Object value);

	/** The init parameter of that name, or null. */
	String b(String name);

	/** The names of the init parameters. */
	Enumeration c();

	/** The file system path of a path of the context. */
	String c(String path);
}
