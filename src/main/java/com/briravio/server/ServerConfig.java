package com.briravio.server;

import java.util.Map;

import com.briravio.processing.ProcessorSource;
import com.briravio.server.config.ServerPageConfig;

/**
 * What the in-app page server starts from: its port, the context path its URLs start with, the
 * application's data, the properties, and the page configuration.
 */
public class ServerConfig implements ProcessorSource {

	public int port;

	public String contextPath;

	public String appName;

	public String appDataDir;

	public String appDataRoot;

	public Map properties;

	/**
	 * Stays null until the page configuration is built; the server is then not started.
	 */
	public ServerPageConfig pageConfig;
}
