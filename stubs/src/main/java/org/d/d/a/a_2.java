// Stand-in for the obfuscated geo API's DirectPosition (org.d.d.a.a_2): a(i) is ordinate i.
package org.d.d.a;

public interface a_2 {
	double a(int i);
}
