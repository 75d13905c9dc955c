// Stand-in for the obfuscated servlet-like API javax.a: the output stream of a response.
package javax.a;

import java.io.OutputStream;

public abstract class g extends OutputStream {
}
