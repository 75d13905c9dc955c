package com.briravio.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The byte stream of a response, written through to the given stream.
 */
public class OutputStreamAdapter extends javax.a.g {

	private final OutputStream out;

	public OutputStreamAdapter(OutputStream out) {
		this.out = out;
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	@Override
	public void close() throws IOException {
		out.close();
	}
}
