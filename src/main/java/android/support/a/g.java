/*
 * Holds three public integer constants with consecutive values fixed at compile time.
 */
package android.support.a;

public final class g {
	public static final int a = 2130903071;
	public static final int b = 2130903072;
	public static final int c = 2130903073;
}
