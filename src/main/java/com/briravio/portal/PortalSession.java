package com.briravio.portal;

import com.briravio.portal.config.NamedView;
import com.briravio.portal.config.render.RenderedHtml;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * The pages' responder. An error is handed to onMessage with the page named by the
 * URLToGoWhenError property.
 */
public class PortalSession implements Responder {

	protected PortalServices services;

	public PortalSession(final boolean embedded, final PortalServices services) {
		attach(embedded, services);
	}

	@Override
	public void attach(final boolean embedded, final PortalServices services) {
		this.services = services;
	}

	@Override
	public void begin(final javax.a.a.c output) {
		output.a("text/html");
	}

	/**
	 * A NamedView is written by its name, a RenderedHtml by its content's name, anything else as
	 * text.
	 */
	@Override
	public void write(final javax.a.a.c output, final Object response) throws IOException {
		Object content = response instanceof RenderedHtml ? ((RenderedHtml) response).getContent() : response;
		begin(output);
		final PrintWriter writer = output.b();
		writer.print(content instanceof NamedView ? ((NamedView) content).getName() : String.valueOf(content));
		writer.flush();
	}

	/**
	 * A message that cannot be written is reported on the console.
	 */
	@Override
	public void writeError(final javax.a.a.c output, final String message) {
		try {
			onMessage(output, message, services.getProperty("URLToGoWhenError"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the message as the answer; page is where to go next.
	 */
	public void onMessage(final javax.a.a.c output, final String message, final String page) throws IOException {
		write(output, message);
	}
}
