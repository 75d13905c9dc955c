package com.briravio.portal.data.filter;

import com.briravio.portal.data.model.IdFilter;

/**
 * Accepts every id but those of its set; with no set it accepts all.
 */
public class IdSetFilter implements IdFilter {

	private final int[] ids;

	public IdSetFilter(final int[] ids) {
		this.ids = ids;
	}

	@Override
	public boolean accepts(final int id) {
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == id) {
					return false;
				}
			}
		}
		return true;
	}
}
