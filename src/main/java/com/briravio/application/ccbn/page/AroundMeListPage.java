package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.application.ccbn.favorites2.NoFixView;
import com.briravio.application.ccbn.favorites2.NoLocatorView;
import com.briravio.application.ccbn.favorites2.NoResultsView;
import com.briravio.application.ccbn.favorites2.PoiListView;
import com.briravio.application.ccbn.favorites2.PoiRequest;
import com.briravio.application.ccbn.status.PropertyKeys;
import com.briravio.application.ccbn.status.StatusCheck;
import com.briravio.gkd.NearestSearch;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.RequestContext;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RenderContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.userlocator.gps.PositionProvider;
import com.briravio.render.LanguageBundles;
import com.briravio.view.list.ListSource;
import com.briravio.view.search.poi.nearby.NearbyPoiSource;

import java.io.IOException;

/**
 * Source of POIs around the current user position.
 */
public class AroundMeListPage extends PoiSearchPage
   {
   ViewFactory listRenderer = null;
   ViewFactory gpsRenderer = null;
   ViewFactory fallbackRenderer = null;
   
   
   public AroundMeListPage() 
      {
      renderer = new PoiListView();
      }

   
   @Override
   public PoiRequest createRequest(javax.a.a.b request, javax.a.c locator)
      {
      return new PoiRequest(
         LanguageBundles.lookup("aroundMe.title"), null,
         createPoiSource(request, locator), 
         LanguageBundles.lookup("aroundMe.description"), null);
      }
   
   
   /**
    * Renders different result lists depending on the availability of user position fixes etc.
    */
   
   @Override
   protected void handleRequest(javax.a.a.b request, javax.a.a.c output) throws IOException
      {
      javax.a.c locator = a_();
      TaskSequencer sequencer = (TaskSequencer) locator.a(PortalKeys.sequencer);  
      RequestContext renderer = (RequestContext) locator.a(PortalKeys.responder);
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);
      
      try
         {
         sequencer.beginWork();
         
         try
            {        
            RenderContext context = createRenderParams(request, locator);
            StatusCheck status = (StatusCheck) locator.a(PropertyKeys.propertyKey);
            HtmlPageResponse pageResponse;
            if (services.getUserLocator() != null && (status == null || status.isEnabled()))
               {
               if (!((PositionProvider) services.getUserLocator()).hasFix())                  
                  {
                  if (gpsRenderer == null) gpsRenderer = new NoFixView();
                  pageResponse = (HtmlPageResponse)gpsRenderer.createView(null, context);
                  }
               else
                  {
                  PoiRequest poiRequest = createRequest(request, locator);
                  if (poiRequest != null && poiRequest.callback.size() != 0)
                     {
                     pageResponse = (HtmlPageResponse)this.renderer.createView(poiRequest, context);
                     }
                  else
                     {
                     if (listRenderer == null) listRenderer = new NoResultsView();
                     pageResponse = (HtmlPageResponse)listRenderer.createView(null, context);
                     }
                  }
               }
            else
               {
               if (fallbackRenderer == null) fallbackRenderer = new NoLocatorView();
                  pageResponse = (HtmlPageResponse)fallbackRenderer.createView(null, context);
               }
            renderer.send(output, pageResponse);
            }
         catch (PortalException pex)
            {
            pex.printStackTrace();
            renderer.sendError(output, getErrorMessage());
            }
         }
      finally
         {
         sequencer.endWork();
         }
      }
   
      
   /*
    * Returns a source of the POIs within the configured search range around the user 
    * position, or null without a position fix.
    */   
   
   protected ListSource createPoiSource(javax.a.a.b request, javax.a.c locator)
      {
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);
      IntAccessor distance = (IntAccessor) locator.a(ServiceKeys.searchRangeKey);
      
      ListSource poiSource;
      
      if (services.getUserLocator() != null && ((PositionProvider) services.getUserLocator()).hasFix())
         {
         NearestSearch gkdService = (NearestSearch) locator.a("GKD_SERVICE_PROVIDER");
         poiSource = new NearbyPoiSource(gkdService, getOrLoadPois(services), 
            services.getPublication(), distance.getValue(), true);
         }
      else poiSource = null;
               
      return poiSource;
      }
   }
