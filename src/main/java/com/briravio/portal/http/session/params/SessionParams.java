package com.briravio.portal.http.session.params;

/**
 * Names of the session parameters of page URLs.
 */
public interface SessionParams {

	String TOKEN = "token";
}
