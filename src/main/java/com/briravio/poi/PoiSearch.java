package com.briravio.poi;

import com.briravio.portal.PortalRequest;
import com.briravio.portal.context.SessionHolder;
import com.briravio.portal.data.broker.Broker;
import com.briravio.portal.data.broker.BrokerFactory;
import com.briravio.portal.data.broker.LanguageSpec;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.broker.impl.basic.DefaultBrokerFactory;
import com.briravio.portal.data.filter.IdSetFilter;
import com.briravio.portal.data.model.ModelFactory;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.query.CriteriaQuery;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.sequencer.tasks.periodic.PeriodicSequencerWrapper;

import java.util.Locale;

/**
 * This class builds a criteria model and constructs a CriteriaQuery based on
 * this criteria model. The criteria model is built from the given criteria,
 * filtered on the top category identifiers of the topCatIds class variable.
 * The broker associated with the queries is initialized in the constructor.
 */
public class PoiSearch
{
	/**
	 * Top category ids; when null every category is accepted.
	 */
	public static int [] topCatIds = null;
	/**
	 * The filtered model built in the constructor, not the criteria passed in. Its key goes into
	 * every query.
	 */
	ModelHandle criteria ;
	private SessionHolder poiSource;

	public PoiSearch(PortalRequest request,
						ModelHandle criteria,
						Locale locale,
						BrokerFactory brokerFactory,
						TaskSequencer sequencer,
						int capacity, int expire
						)
		{
		// CatIdFilter reads the static topCatIds each time accepts is called, not once here.
		this.criteria =
			ModelFactory.getInstance().create(
				criteria,
				new CatIdFilter(criteria),
				 	PoiIdentifiers.poiTypeId);
		
		
		// A null factory falls back to DefaultBrokerFactory.
		if(brokerFactory == null)
			brokerFactory = new DefaultBrokerFactory();
				
		Broker broker = brokerFactory.create(
			"pois",
			request.getDataRoot(),
			request.getExtent(),
			this.criteria,
			new LanguageSpec(locale.getLanguage().toUpperCase(Locale.US)));
		
		
		poiSource = new PeriodicSequencerWrapper(broker,sequencer,capacity, expire);

	}

	/**
	* constructs a CriteriaQuery.
	*@param radius
	*/
	public CriteriaQuery buildQuery(float radius, int maxReplies,  int[] catIdsToAvoid)
	{
		// catIdsToAvoid may be null when no ids to avoid were configured.
		return new CriteriaQuery(
						"poi.type",
						radius,
						maxReplies,
						getBroker(),
						criteria.getKey(),
						new IdSetFilter(catIdsToAvoid));
	}

	/**
	 * @return Returns the broker.
	 */
	public LookupResult getBroker()
	{
		// Each call asks the wrapper again, and nothing is cached here.
		return poiSource.getSession();
	}
}
