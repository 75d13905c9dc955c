// Stand-in for org.pipe.io.PipeInputStream: the read end of an in-memory pipe, over java.io.PipedInputStream.
package org.pipe.io;

import java.io.IOException;
import java.io.PipedInputStream;

public class PipeInputStream extends PipedInputStream {
	private final PipeOutputStream out;

	/** size is the pipe's buffer in bytes; the second argument is not used by this stand-in. */
	public PipeInputStream(int size, float unused) throws IOException {
		super(size);
		out = new PipeOutputStream(this);
	}

	public PipeOutputStream getOutputStream() {
		return out;
	}
}
