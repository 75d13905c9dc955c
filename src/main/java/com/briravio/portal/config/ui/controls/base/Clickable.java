package com.briravio.portal.config.ui.controls.base;

import com.briravio.portal.config.ui.Listener;
import com.briravio.portal.config.ui.Widget;

/**
 * A toolbar item with a listener; null clears it.
 */
public interface Clickable extends Widget {

	void setListener(Listener listener);
}
