package com.briravio.portal.config.view.item;

/**
 * Writes the view items of the documents of one kind of shape; an ItemResolver picks it per
 * document.
 */
public interface ItemHandler {
}
