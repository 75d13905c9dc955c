package com.briravio.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

	/** Closes the stream if there is one; a failure is printed. */
	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Closes the stream if there is one; a failure is ignored. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
