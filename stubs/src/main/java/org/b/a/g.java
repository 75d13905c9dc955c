// Stand-in for the obfuscated XML-binding runtime org.b.a: its exception.
package org.b.a;

public class g extends Exception {

	public g(String message) {
		super(message);
	}

	public g(String message, Throwable cause) {
		super(message, cause);
	}
}
