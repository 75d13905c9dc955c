package com.briravio.events;

import java.util.Arrays;
import java.util.EventListener;

public class ListenerList {
	private EventListener[] listeners;

	/**
	 * Returns the stored array itself, not a copy, and it may be null.
	 */
	public synchronized EventListener[] getListeners() {
		return listeners;
	}

	/**
	 * Stores a new array, so an array handed out by getListeners is never changed.
	 */
	public synchronized void add(EventListener listener) {
		listeners = listeners == null ? new EventListener[1] : Arrays.copyOf(listeners, listeners.length + 1);
		listeners[listeners.length - 1] = listener;
	}
}
