package com.briravio.android;

/**
 * Subscriptions are keyed by topic. unsubscribe takes the same topic and callback pair.
 */
public interface MessageSubscriber {

	void subscribe(String topic, MessageCallback callback);

	void unsubscribe(String topic, MessageCallback callback);

	javax.a.c getClient();

	void requestOnce(String topic, MessageCallback callback);

}
