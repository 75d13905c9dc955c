// Stand-in for the obfuscated servlet-like API javax.a: the base of the pages the server creates.
// The server creates a page with its no-arg constructor, gives it its context once, then has it
// serve each request for its URL.
package javax.a.a;

import java.io.IOException;

public abstract class a_2 {

	private javax.a.c context;

	private String url;

	public void a(javax.a.c context) {
		this.context = context;
	}

	public void a(String url, b request, c response) throws IOException {
		this.url = url;
		b(request, response);
	}

	protected abstract void b(b request, c response) throws IOException;

	/** The context the page was given. */
	public javax.a.c a_() {
		return context;
	}

	/** The URL of the request being served. */
	public String c_() {
		return url;
	}
}
