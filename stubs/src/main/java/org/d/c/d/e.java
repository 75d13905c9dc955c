// Stand-in for the obfuscated geo API's MathTransform (org.d.c.d.e): a(src, dst) transforms a position.
package org.d.c.d;

import org.d.d.a.a_2;
import org.d.d.a.b;

public interface e {
	a_2 a(a_2 src, a_2 dst) throws b, o;
}
