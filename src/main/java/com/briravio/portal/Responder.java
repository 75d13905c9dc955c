package com.briravio.portal;

import java.io.IOException;

/**
 * Writes the pages' answers: HTML text, views, or an error.
 */
public interface Responder {

	void attach(boolean embedded, PortalServices services);

	/** Starts an HTML answer. */
	void begin(javax.a.a.c output);

	/** Writes a String, a NamedView or a RenderedHtml as the HTML answer. */
	void write(javax.a.a.c output, Object response) throws IOException;

	/** Does not throw: pages call it from their catch blocks (ErrorReportingPage, IfoiLinkPage). */
	void writeError(javax.a.a.c output, String message);
}
