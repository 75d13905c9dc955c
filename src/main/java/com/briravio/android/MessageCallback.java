/*
 * Receives one message string, such as an answer requested through MessageSubscriber.
 */
package com.briravio.android;

public interface MessageCallback {

	void onMessage(String message);

}
