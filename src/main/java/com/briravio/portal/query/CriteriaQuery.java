package com.briravio.portal.query;

import com.briravio.portal.data.filter.IdSetFilter;
import com.briravio.portal.data.lookup.LookupResult;

/**
 * A standing query of the portal: documents of a type within a radius, from a lookup, under a
 * model key, with the categories its filter accepts.
 */
public class CriteriaQuery {

	public final String type;
	public final float radius;
	public final int maxReplies;
	public final LookupResult source;
	public final String modelKey;
	public final IdSetFilter categories;

	public CriteriaQuery(final String type, final float radius, final int maxReplies,
			final LookupResult source, final String modelKey, final IdSetFilter categories) {
		this.type = type;
		this.radius = radius;
		this.maxReplies = maxReplies;
		this.source = source;
		this.modelKey = modelKey;
		this.categories = categories;
	}
}
