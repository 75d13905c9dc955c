// Stand-in for the obfuscated geo API's DirectPosition2D (org.a.b.b): a two-ordinate position.
package org.a.b;

import org.d.d.a.a_2;

public class b implements a_2 {
	public final double x;
	public final double y;

	public b(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double a(int i) {
		return i == 0 ? x : y;
	}
}
