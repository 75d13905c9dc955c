// Stand-in for the obfuscated XML-binding runtime org.b.a: the marshalling context.
package org.b.a.a;

public class a implements org.b.a.d {
}
