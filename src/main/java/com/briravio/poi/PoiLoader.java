/*
 * Sets up POI search in two steps. The event callback a reads the POIsTopCatIds property into the
 * static PoiSearch.topCatIds, which CatIdFilter reads on each accepts call, and registers this
 * loader through addInitializer. initialize then builds a PoiSearch from the portal services,
 * publishes it under "POI_ISP", registers its broker on the catalog and runs the configurePois
 * hook. Last, it puts a query at the front of the portal vector. Subclasses can change the
 * criteria through adjust, the broker factory through createBroker, and the search setup through
 * configurePois.
 */
package com.briravio.poi;

import com.briravio.portal.config.PortalException;
import com.briravio.portal.PortalInitializer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.boot.ComponentException;
import com.briravio.portal.boot.ComponentFactory;
import com.briravio.portal.data.broker.BrokerFactory;
import com.briravio.portal.data.broker.Catalog;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.util.policy.DownloadPolicy;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * This class creates a PoiSearch object, stores it in the portal service
 * locator and registers its broker on the portal Catalog.
 */
public class PoiLoader implements PortalInitializer, e
{

	/**
	 * Hook applied to the services model before PoiSearch wraps it in a category filter; the
	 * default returns the handle unchanged.
	 */
	protected ModelHandle adjust(ModelHandle criteria) 
	{
		return criteria;
	}
	
    @Override
    public void initialize(PortalServices services)
            throws PortalException
    {
        // Start time for the elapsed-time log, which is written only when the try block ends
        // without an exception.
        long lastInitTime = System.currentTimeMillis();

        try
        {
        	c locator =
        		(c) services.get(PortalKeys.serviceLocatorKey);
        	Locale locale = (Locale) locator.a(PortalKeys.localeKey);
        	PortalRequest request =
        		(PortalRequest) services.get(PortalKeys.requestKey);
            Catalog catalog = (Catalog) locator.a(PortalKeys.catalogKey);
            // Float.valueOf throws NullPointerException if POIRequestRadius is missing and
            // NumberFormatException if it is malformed; neither is caught here.
            float radius = Float.valueOf(
                services.getProperty("POIRequestRadius")).floatValue();
            // Null when no factory class is configured; PoiSearch then falls back to a
            // DefaultBrokerFactory.
            BrokerFactory brokerFactory = createBroker(services);

            // ---------------------------------
            // create a list of catIdsToAvoid
            // ---------------------------------
            int[] catIdsToAvoid = null;
            int i = 0;
            String catIdProperty =
                services.getProperty("catIdsToAvoidInAroundMe");

            // Example: "3,7,12" gives 3 tokens and the array {3,7,12}. Tokens are not trimmed, so
            // "3, 7" throws NumberFormatException. An absent or empty property leaves the array
            // null, and buildQuery passes that null on to IdSetFilter.
            if (catIdProperty != null && catIdProperty.length() > 0)
            {
                StringTokenizer st = new StringTokenizer(catIdProperty, ",");

                catIdsToAvoid = new int[st.countTokens()];

                while (st.hasMoreTokens())
                {
                    catIdsToAvoid[i] =
                        Integer.valueOf(st.nextToken()).intValue();
                    i++;
                }
            }

            ModelHandle criteria = adjust(services.getModel());
            // The capacity 20 and expire 5 go to the PeriodicSequencerWrapper that wraps the
            // broker.
            PoiSearch ispService = new PoiSearch(request, criteria, locale,brokerFactory, services.getSequencer(),20,5);
            locator.a("POI_ISP", ispService);
            catalog.register(ispService.getBroker());
            configurePois(services, locator, radius, ispService);
            // The vector is optional; when present, the query with maxReplies -1 is inserted at
            // index 0, ahead of any existing entries.
            Vector vector = (Vector) services.get(PortalKeys.vectorKey);

            if (vector != null)
            {
                vector.insertElementAt(
                    ispService.buildQuery(radius, -1, catIdsToAvoid),0);
            }
        }
        catch (ComponentException e)
        {
            // Only ComponentException, which comes from createBroker, is wrapped. Number parsing errors
            // propagate unchecked.
            throw new PortalException(e);
        }

        if (DownloadPolicy.getInstance().isEnabled())
            DownloadPolicy.getInstance().log(
                "POI lastInit in : "
                    + (System.currentTimeMillis() - lastInitTime) + " ms",
                2);

    }

    /**
     * Redefine this method to allow POISearch configuration
     */
    protected void configurePois(
        PortalServices services,
        c locator,
        float radius,
        PoiSearch search)
    {

    }

    /**
     * Reads the top category ids and registers this initializer on the
     * portal services.
     */
    @Override
    public void a(d evt)
    {
        // Start time for the log at the end of this callback.
        long lastInitTime = System.currentTimeMillis();

        PortalServices services =
            (PortalServices) evt.a().a(PortalKeys.portalServicesKey);

        String idList = services.getProperty("POIsTopCatIds");

        // topCatIds is replaced only when the property is non-empty; otherwise its current value
        // is kept, and the default null means every category is accepted.
        if (idList != null && idList.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(idList, ",");

            PoiSearch.topCatIds = new int[st.countTokens()];
            int i = 0;

            while (st.hasMoreTokens())
            {
                PoiSearch.topCatIds[i] =
                    Integer.valueOf(st.nextToken()).intValue();
                i++;
            }
        }

        // Registers this loader on the services so that its initialize method can be invoked
        // through them.
        services.addInitializer(this);

        if (DownloadPolicy.getInstance().isEnabled())
            DownloadPolicy.getInstance().log(
                "POI init in : "
                    + (System.currentTimeMillis() - lastInitTime) + " ms",
                2);

    }

    /**
     * Creates the broker factory named by the POIBrokerFactoryClassName
     * property, or returns null when none is set.
     */
    protected BrokerFactory createBroker(PortalServices services)
            throws ComponentException
    {
        BrokerFactory broker = null;
        String brokerFactoryClassName =
            services.getProperty("POIBrokerFactoryClassName");

        // The named class is instantiated by ComponentFactory; a ComponentException thrown here is
        // wrapped as PortalException by initialize.
        if (brokerFactoryClassName != null
            && brokerFactoryClassName.length() > 0)
        {
            broker =
                (BrokerFactory) ComponentFactory.newInstance(
                    brokerFactoryClassName);
        }

        return broker;
    }

}
