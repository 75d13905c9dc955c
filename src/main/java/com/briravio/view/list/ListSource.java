package com.briravio.view.list;

/**
 * The items of a list page, by index.
 */
public interface ListSource {

	int size();

	Object get(int index);
}
