// Stand-in for the obfuscated servlet-like API javax.a: a listener the context runs on start.
package javax.a;

public interface e {

	void a(d event);
}
