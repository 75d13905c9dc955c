package com.briravio.android.server.loader;

import com.briravio.android.web.DirectServer;
import com.briravio.http.ServerException;
import com.briravio.processing.Processor;
import com.briravio.server.ServerConfig;

/**
 * The player's page server, made by its LoaderFactory.
 */
public class ServerLoader extends DirectServer implements Processor {

	public ServerLoader(ServerConfig config, javax.a.e[] listeners) throws ServerException {
		super(config, listeners);
	}

	@Override
	public void start() {
		super.start();
		onReady();
	}

	@Override
	public javax.a.c getContext() {
		return getClient();
	}
}
