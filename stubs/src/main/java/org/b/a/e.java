// Stand-in for the obfuscated XML-binding runtime org.b.a: tells whether a mapping's element is
// next in the input.
package org.b.a;

public interface e {

	boolean a(f context) throws g;
}
