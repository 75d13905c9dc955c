// Stand-in for the obfuscated geo API's MismatchedDimensionException (org.d.d.a.b).
package org.d.d.a;

public class b extends Exception {
}
