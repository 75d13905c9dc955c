/*
 * Sends property events to its listeners and passes each one on to a child notifier stored under
 * the event's property name. An event is dropped when its old and new values are both non-null and
 * equal; firePropertyChange and fireEvent each apply this test. The listener list is transient, so
 * listeners are not serialised and a deserialised notifier starts with none.
 */
package com.briravio.events;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Map;

public class ChangeNotifier implements Serializable {
	private Object source;
	private transient ListenerList listenerList;
	private Map children;
	private int depth;

	public ChangeNotifier(Object source) {
		this.depth = 2;
		if (source == null) {
			// A null source is rejected because every event built here carries it.
			throw new NullPointerException();
		}
		this.source = source;
	}

	public void addPropertyListener(PropertyListener listener) {
		if (listenerList == null) {
			listenerList = new ListenerList();
		}
		listenerList.add(listener);
	}

	public void fireEvent(PropertyEvent event) {
		Object oldValue = event.getOldValue();
		Object newValue = event.getNewValue();
		String name = event.getName();

		// For example, old 5 and new 5 are dropped, while old null and new null still fire.
		if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
			if (listenerList != null) {
				// Dispatch iterates a snapshot array, so a listener added during dispatch is first
				// called on the next event.
				EventListener[] listeners = listenerList.getListeners();
				for (int i = 0; i < listeners.length; i++)
					((PropertyListener)listeners[i]).onPropertyChanged(event);
			}
			if (children != null && name != null) {
				ChangeNotifier child = (ChangeNotifier)children.get(name);
				if (child != null) {
					child.fireEvent(event);
				}
			}
		}
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue) {
		if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
			fireEvent(new PropertyEvent(source, name, oldValue, newValue));
		}
	}
}
