package com.briravio.portal.data.broker;

import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.tree.gml.BoundingBox;

/**
 * Makes brokers.
 */
public interface BrokerFactory {

	/**
	 * @param name the broker's name
	 * @param dataRoot the folder of the documents
	 * @param extent the map extent, or null
	 * @param model the levels whose documents the broker shows
	 * @param language the language of the request
	 */
	Broker create(String name, String dataRoot, BoundingBox extent, ModelHandle model,
			LanguageSpec language);
}
