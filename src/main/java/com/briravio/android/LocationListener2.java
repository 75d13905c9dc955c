/*
 * Receives polled positions with bearing, speed and a bounds score from PositionPollingThread.
 */
package com.briravio.android;

public interface LocationListener2 {

	void setSubscriptionCanceler(SubscriptionCanceler subscriptionCanceler);

	void updateLocation(float centerX, float centerY, float z, float bearing, float speed, int boundsScore);

}
