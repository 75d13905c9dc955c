package com.briravio.portal.query;

import com.briravio.portal.data.filter.IdSetFilter;
import com.briravio.portal.data.lookup.LookupResult;

/**
 * A standing query of the portal: documents of a type within a radius, from a lookup, under a
 * model key, with the categories its filter accepts.
 */
public class CriteriaQuery {

	public CriteriaQuery(final String type, final float radius, final int maxReplies,
			final LookupResult source, final String modelKey, final IdSetFilter categories) {
	}
}
