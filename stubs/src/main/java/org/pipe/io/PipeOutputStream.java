// Stand-in for org.pipe.io.PipeOutputStream: the write end of a PipeInputStream, over java.io.PipedOutputStream.
package org.pipe.io;

import java.io.IOException;
import java.io.PipedOutputStream;

public class PipeOutputStream extends PipedOutputStream {

	PipeOutputStream(PipeInputStream sink) throws IOException {
		super(sink);
	}

	/** Wakes the reader at once rather than at its next poll. */
	public void write(byte[] b) throws IOException {
		super.write(b, 0, b.length);
		flush();
	}
}
