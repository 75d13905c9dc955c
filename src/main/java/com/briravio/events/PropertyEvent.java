package com.briravio.events;

import java.util.EventObject;

/**
 * Tells that the property name of the source went from oldValue to newValue.
 */
public class PropertyEvent extends EventObject {
	private String name;
	private Object oldValue;
	private Object newValue;

	public PropertyEvent(Object source, String name, Object oldValue, Object newValue) {
		super(source);
		this.name = name;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getName() {
		return name;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
