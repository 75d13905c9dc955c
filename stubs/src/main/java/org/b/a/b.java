// Stand-in for the obfuscated XML-binding runtime org.b.a (JiBX-like, no artifact has these
// names): the binding factory, which makes the (un)marshalling contexts of a binding.
package org.b.a;

public interface b {

	/** Creates an unmarshalling context. */
	f b() throws g;

	/** Creates a marshalling context. */
	d a() throws g;
}
