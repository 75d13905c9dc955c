package com.briravio.portal.config.ui;

/**
 * What a clickable item tells when it is clicked.
 */
public interface Listener {
}
