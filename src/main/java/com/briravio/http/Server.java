package com.briravio.http;

/**
 * A page server's life cycle.
 */
public interface Server {

	void start();

	void stop();

	void onReady();
}
