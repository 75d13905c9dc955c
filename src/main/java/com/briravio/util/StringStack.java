package com.briravio.util;

/**
 * A stack of strings, newest on top; entries are indexed from the oldest.
 */
public interface StringStack {

	String push(String entry);

	String pop();

	String peek();

	int size();

	String getEntry(int index);
}
