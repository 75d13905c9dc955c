/*
 * Shared base for pages that search POIs around the user. getOrLoadPois loads the master POI list
 * once into the static cachedPois, querying the lookup result with a filter built from the
 * catIdsToAvoidInAroundMe property. Every later call, from any subclass, reuses that list.
 * fetchPois searches the list with the NearestSearch service within the configured range when the
 * user locator has a fix, and returns an empty collection otherwise.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.application.ccbn.favorites2.PoiRequest;
import com.briravio.gkd.NearestSearch;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.collections.PageArray;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.data.filter.IdSetFilter;
import com.briravio.portal.filter.Result;
import com.briravio.portal.userlocator.gps.PositionProvider;

import java.util.StringTokenizer;

/**
 * Page base that loads the POI master list once and searches it around the user
 * position.
 */
public class PoiSearchPage extends AbstractPoiPage
   {
   /**
    * This field is static, so it is shared by all instances and subclasses, and it is not
    * refreshed once set. A failed load leaves it null, and the next call tries again.
    */
   protected static PageCollection cachedPois = null;
   

   @Override
   public PoiRequest createRequest(javax.a.a.b request, javax.a.c locator)
      {
      // AroundMeListPage overrides this. The map pages override handleRequest instead and do not
      // call it.
      return null;
      }
   
   
   protected static Result createAvoidCategoriesQuery(PortalServices services)
      {
      // Categories on the black list do not appear in the "around me" results
      
      String blackList = services.getProperty("catIdsToAvoidInAroundMe");
      // Stays null when the property is missing or empty, and that null is what IdSetFilter
      // receives.
      int[] catIdsToAvoid = null;
      if (blackList!=null && blackList.length()>0)
         {
         // Ids are split on commas and parsed with Integer.valueOf, so spaces or non-numeric text
         // throw NumberFormatException. For example, "12,40" gives {12, 40}, and "12,,40" gives
         // the same result because StringTokenizer skips empty tokens.
         StringTokenizer tokenizer = new StringTokenizer(blackList,",");
         catIdsToAvoid = new int[tokenizer.countTokens()];
         for (int i=0; tokenizer.hasMoreTokens(); i++)
            {
            catIdsToAvoid[i] = Integer.valueOf(tokenizer.nextToken()); 
            }            
         }
      
      Result query = services.getModel().createQuery();
      query
         .getConditions()
         .add(new IdSetFilter(catIdsToAvoid), true)
         ;
      return query;
      }
   

   protected PageCollection fetchPois(javax.a.c locator)
      {
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);
      IntAccessor searchRangeInMm = (IntAccessor) locator.a(ServiceKeys.thirdKey);
      
      PageCollection pois;
      if (services.getUserLocator() != null && ((PositionProvider) services.getUserLocator()).hasFix())
         {
         // Retrieve all POIs in the search range
         
         NearestSearch gkdService = (NearestSearch) locator.a("GKD_SERVICE_PROVIDER");
         pois = gkdService.search(getOrLoadPois(services), searchRangeInMm.getValue(), Integer.MAX_VALUE, false);
         }
      else
         {
         // Without a user locator or fix, the result is an empty PageArray, so callers such as the
         // map pages still get a collection to wrap in a layer.
         pois = new PageArray(0);
         }

      return pois;
      }
     
   
   
   public static PageCollection getOrLoadPois(PortalServices con)
      {
      PageCollection pois;

      if (PoiSearchPage.cachedPois != null) 
         {
         pois = PoiSearchPage.cachedPois;
         }
      else
         {
         LookupResult loader = con.getLookupResult();
         
         try
            {            
            // The query runs against the lookup result of the first caller. Later calls return the
            // cached list regardless of which services object they pass.
            PoiSearchPage.cachedPois = loader.find(createAvoidCategoriesQuery(con));
            }
         catch (InfoNotFoundException infoException)
            {
            // The stack trace is printed, cachedPois stays null, and null is returned to the
            // caller.
            infoException.printStackTrace();
            }

         pois = PoiSearchPage.cachedPois;
         }
      
      return pois;
      }
   }
