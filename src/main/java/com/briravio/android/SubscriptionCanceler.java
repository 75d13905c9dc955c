/*
 * Removes a given location listener from the provider that registered it.
 */
package com.briravio.android;

public interface SubscriptionCanceler {

	void cancelSubscription(LocationListener2 ll);

}
