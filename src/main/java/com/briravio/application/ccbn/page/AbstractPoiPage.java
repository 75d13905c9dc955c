package com.briravio.application.ccbn.page;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.application.ccbn.favorites2.PoiRequest;
import com.briravio.application.ccbn.category.CategoryFilter;
import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.font.FontKeys;
import com.briravio.font.FontSizeController;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.RequestContext;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RenderContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.history.HistoryNav;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.thumb.ThumbnailConstants;
import com.briravio.thumb.ThumbnailProvider;
import com.briravio.tree.TreeConstants;

import java.io.IOException;
import java.util.Map;

/**
 * Page that renders information(s) about POI(s)
 */
public abstract class AbstractPoiPage extends ErrorReportingPage
   {
   protected ViewFactory renderer; 
   
   public abstract PoiRequest createRequest(javax.a.a.b request, javax.a.c locator);
   
   
   @Override
   protected void handleRequest(javax.a.a.b request, javax.a.a.c output) 
      throws IOException
      {
      javax.a.c locator = a_();
      TaskSequencer sequencer = (TaskSequencer) locator.a(PortalKeys.sequencer);  
      RequestContext renderer = (RequestContext) locator.a(PortalKeys.responder);

      try
         {
         sequencer.beginWork();
         
         try
            {
            PoiRequest poiRequest = createRequest(request, locator);                 

            RenderContext context = createRenderParams(request, locator);
            HtmlPageResponse pageResponse = (HtmlPageResponse)this.renderer.createView(poiRequest, context);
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
   
   /**
    * Context parameters passed to the page views for rendering the parts of the page 
    * representing the POI.
    * 
    * @param request  request as available
    * @param locator  service locator
    * @return parameters list to be passed
    */
   protected RenderContext createRenderParams(javax.a.a.b request, 
      javax.a.c locator)
      {
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);
      PortalConfig config = (PortalConfig) services.getService(PortalKeys.config);

      LookupResult publication = services.getPublication();
      FontSizeController fontSizeController = (FontSizeController) locator.a(FontKeys.sizeControllerKey);
      UrlHistory history = HistoryNav.getHistory(locator);
      
      GeoModel model = (GeoModel) services.getService(PortalKeys.geoModel);
      
      ThumbnailProvider thumbnailProvider = (ThumbnailProvider) locator.a(ThumbnailConstants.SESSION_KEY);
      CategoryFilter filter = (CategoryFilter) locator.a(TreeConstants.providerKey);
      IntAccessor searchRangeInMm = (IntAccessor) locator.a(ServiceKeys.searchRangeKey);
      Toggle toggle = (Toggle) locator.a(SettingKeys.settingKey);
      
      Map params = collectParameters(request);
      return new ParameterList(new Object[] { config, publication, history, model, 
         services, params, fontSizeController, thumbnailProvider, filter, 
         searchRangeInMm, toggle });
      }
   }
