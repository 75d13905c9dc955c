// Stand-in for the obfuscated geo API's FactoryException (org.d.c.b_2): a transform description that can't be built.
package org.d.c;

public class b_2 extends Exception {
	public b_2(String message) {
		super(message);
	}
}
