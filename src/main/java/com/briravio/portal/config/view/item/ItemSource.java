package com.briravio.portal.config.view.item;

/**
 * Where the view items of a profile or of a document info come from.
 */
public interface ItemSource {
}
