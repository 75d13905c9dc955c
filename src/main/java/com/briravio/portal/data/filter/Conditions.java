package com.briravio.portal.data.filter;

import com.briravio.portal.data.model.IdFilter;

import java.util.Vector;

/**
 * The category conditions of a query: a category passes when each filter gives the answer it
 * was added with.
 */
public class Conditions {

	private final Vector filters = new Vector();
	private final Vector answers = new Vector();

	public Conditions add(final IdFilter filter, final boolean accepted) {
		filters.add(filter);
		answers.add(Boolean.valueOf(accepted));
		return this;
	}

	public boolean accepts(final int category) {
		for (int i = 0; i < filters.size(); i++) {
			if (((IdFilter) filters.get(i)).accepts(category) != ((Boolean) answers.get(i)).booleanValue()) {
				return false;
			}
		}
		return true;
	}
}
