package com.briravio.http;

import java.util.Collections;
import java.util.Enumeration;

/**
 * A request served in-process: its parameters come from the decoded path, its attributes from the
 * server's HeaderCache.
 */
public class DirectRequest implements javax.a.a.b {

	private final HeaderCache headers;

	private final DecodedRequest request;

	public DirectRequest(HeaderCache headers, DecodedRequest request, javax.a.c context) {
		this.headers = headers;
		this.request = request;
	}

	@Override
	public String b(String name) {
		return (String) request.params.get(name);
	}

	@Override
	public Enumeration b() {
		return Collections.enumeration(request.params.keySet());
	}

	@Override
	public Object a(String name) {
		return headers.get(name);
	}

	@Override
	public Enumeration a() {
		return headers.names();
	}
}
