package com.briravio.portal.config.ui;

/**
 * An item of a toolbar.
 */
public interface Widget {
}
