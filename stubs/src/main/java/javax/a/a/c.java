// Stand-in for the obfuscated servlet-like API javax.a: a response.
package javax.a.a;

import java.io.IOException;
import java.io.PrintWriter;

public interface c {

	/** Sets the content type. */
	void a(String contentType);

	/** The writer of the response body. */
	PrintWriter b() throws IOException;

	/** The byte stream of the response body. */
	javax.a.g a() throws IOException;
}
