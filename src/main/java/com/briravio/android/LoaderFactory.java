package com.briravio.android;

import com.briravio.processing.Processor;
import com.briravio.processing.ProcessorException;
import com.briravio.processing.ProcessorSource;
import com.briravio.server.ServerConfig;
import com.briravio.util.policy.DownloadPolicy;

/**
 * Starts the processor a subclass creates from the server configuration.
 */
public abstract class LoaderFactory implements JsHandler {

	private final int id;

	public LoaderFactory(int id) {
		this.id = id;
	}

	protected abstract Processor createProcessor(ProcessorSource source, javax.a.e[] listeners) throws ProcessorException;

	/**
	 * False, with the failure logged, when the processor cannot be created.
	 */
	@Override
	public boolean initialize(ServerConfig config, javax.a.e[] listeners) {
		try {
			createProcessor(config, listeners).start();
			return true;
		} catch (ProcessorException e) {
			if (DownloadPolicy.getInstance().isEnabled()) {
				DownloadPolicy.getInstance().log("loader " + id + " : " + e.getMessage(), 4);
			}
			return false;
		}
	}
}
