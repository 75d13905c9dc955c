package com.briravio.events;

import java.util.EventListener;

public interface PropertyListener extends EventListener {

	void onPropertyChanged(PropertyEvent event);
}
