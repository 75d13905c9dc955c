/*
 * Adds a measure from the current origin to a document's feature, looked up through the given
 * layers.
 */
package com.briravio.portal.geometry.query;

import com.briravio.portal.geometry.DistanceFunction;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.DocumentInfo;

public interface FeatureQuery extends DistanceFunction
{
	public float distanceToFeature(DocumentInfo doc, LookupResult layers);
}
