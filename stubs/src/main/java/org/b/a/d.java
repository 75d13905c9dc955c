// Stand-in for the obfuscated XML-binding runtime org.b.a: a marshalling context (nothing is
// written back to XML here).
package org.b.a;

public interface d {
}
