// Stand-in for the obfuscated servlet-like API javax.a: the event handed to each listener (e).
package javax.a;

public class d {

	private final c context;

	public d(c context) {
		this.context = context;
	}

	/** The context the event comes from. */
	public c a() {
		return context;
	}
}
