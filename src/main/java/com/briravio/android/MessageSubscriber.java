package com.briravio.android;

/**
 * Requests to the page server: requestPage and requestSvg are queued, requestOnce runs at once;
 * the callback is given the answer.
 */
public interface MessageSubscriber {

	void requestPage(String topic, MessageCallback callback);

	void requestSvg(String topic, MessageCallback callback);

	javax.a.c getClient();

	void requestOnce(String topic, MessageCallback callback);

}
