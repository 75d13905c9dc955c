// Stand-in for the obfuscated geo API's TransformException (org.d.c.d.o).
package org.d.c.d;

public class o extends Exception {
	public o(String message) {
		super(message);
	}
}
