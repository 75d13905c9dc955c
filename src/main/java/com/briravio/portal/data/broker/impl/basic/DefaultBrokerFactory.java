package com.briravio.portal.data.broker.impl.basic;

import com.briravio.portal.data.broker.Broker;
import com.briravio.portal.data.broker.BrokerFactory;
import com.briravio.portal.data.broker.LanguageSpec;
import com.briravio.portal.data.broker.impl.standard.StandardBroker;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.tree.gml.BoundingBox;

/**
 * Makes standard brokers.
 */
public class DefaultBrokerFactory implements BrokerFactory {

	@Override
	public Broker create(final String name, final String dataRoot, final BoundingBox extent,
			final ModelHandle model, final LanguageSpec language) {
		return new StandardBroker(name, dataRoot, extent, model, language);
	}
}
