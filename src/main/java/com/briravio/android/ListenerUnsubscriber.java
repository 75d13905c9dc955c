/*
 * Lets a location listener remove itself from its provider through the SubscriptionCanceler it was
 * given.
 */
package com.briravio.android;

class ListenerUnsubscriber implements SubscriptionCanceler {

	final AbstractLocationProvider olp;

	ListenerUnsubscriber(AbstractLocationProvider olp) {
		this.olp = olp;
	}

	public void cancelSubscription(LocationListener2 ll) {
		this.olp.removeLocationListener(ll);
	}

}
