package com.briravio.events;

import java.util.EventListener;

public class ListenerList {
	private EventListener[] listeners;

	/**
	 * Returns the stored array itself, not a copy, and it may be null.
	 */
	public synchronized EventListener[] getListeners() {
		return listeners;
	}
}
