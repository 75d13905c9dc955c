package com.briravio.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a request path: "/Cam/go?url=a&id=3" gives the parameters url=a and id=3, in their
 * order. The values stay raw until the dispatcher prepares them.
 */
public class SocketDecoder {

	/** The decoded request, or null when there is no path. */
	public DecodedRequest decode(String path, String type) {
		if (path == null) {
			return null;
		}
		DecodedRequest req = new DecodedRequest();
		req.path = path;
		req.params = new LinkedHashMap();
		int q = path.indexOf('?');
		if (q != -1) {
			String[] pairs = path.substring(q + 1).split("&");
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0) {
					req.params.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
				} else if (pairs[i].length() > 0) {
					req.params.put(pairs[i], "");
				}
			}
		}
		return req;
	}
}
