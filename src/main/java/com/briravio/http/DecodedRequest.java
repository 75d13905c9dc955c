package com.briravio.http;

import java.util.Map;

/**
 * A request as SocketDecoder reads it: the path with its query, e.g. "/Cam/getInfoFoi?id=3",
 * the query's parameters (name to raw value) and the content type asked for.
 */
public class DecodedRequest {

	public String path;

	public Map params;
}
