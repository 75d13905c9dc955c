package com.briravio.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * A response written into an output stream. Handing out its stream or writer commits it.
 */
public class BaseResponse implements javax.a.a.c {

	protected boolean committed;

	protected OutputStream out;

	public BaseResponse(OutputStream out) {
		this.out = out;
	}

	/**
	 * The answer goes to its caller as it is; the type is not sent.
	 */
	@Override
	public void a(String contentType) {
	}

	@Override
	public javax.a.g a() throws IOException {
		committed = true;
		return new OutputStreamAdapter(out);
	}

	@Override
	public PrintWriter b() throws IOException {
		committed = true;
		return new PrintWriter(out);
	}
}
