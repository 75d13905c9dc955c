package com.briravio.portal.codes;

/**
 * Hands out a new code on each call: ints for startActivityForResult, strings for keys.
 */
public class RequestCodeProvider {

	private static int last = 0;

	/**
	 * A request code, never negative.
	 */
	public static synchronized int next() {
		return ++last;
	}

	/**
	 * A key no other call gives.
	 */
	public static String nextCode() {
		return "k" + next();
	}
}
