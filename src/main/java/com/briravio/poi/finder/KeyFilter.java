/*
 * Predicate on POI keys; AbstractPoiFinder drops events any filter rejects.
 */
package com.briravio.poi.finder;

public interface KeyFilter
{
	boolean accepts(String key);
}
