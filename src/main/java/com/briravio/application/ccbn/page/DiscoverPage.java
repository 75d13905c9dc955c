package com.briravio.application.ccbn.page;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.discover.FilterCatalog;
import com.briravio.application.ccbn.discover.ListingKeys;
import com.briravio.application.ccbn.favorites2.ListPage;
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
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;

/**
 * Page that renders the discover list.
 */
public class DiscoverPage extends ErrorReportingPage
   {
   protected ViewFactory renderer = new ListPage(); 
   
   
   @Override
   protected void handleRequest(javax.a.a.b request, javax.a.a.c output) 
      throws IOException
      {
      javax.a.c locator = a_();
      RequestContext renderer = (RequestContext) locator.a(PortalKeys.responder);
      TaskSequencer sequencer = (TaskSequencer) locator.a(PortalKeys.sequencer);  
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);
      PortalConfig config = (PortalConfig) services.getService(PortalKeys.config);
      
      try
         {
         sequencer.beginWork();
      
         try
            {        
            FontSizeController fontSizeController = (FontSizeController) locator.a(FontKeys.sizeControllerKey);
            FilterCatalog catalog = (FilterCatalog) locator.a(ListingKeys.listKey);
            Toggle toggle = (Toggle) locator.a(SettingKeys.settingKey);
            
            ParameterList vars =  new ParameterList(new Object[] { config, services, fontSizeController, catalog, toggle });
            HtmlPageResponse pageResponse = (HtmlPageResponse)this.renderer.createView(null, vars);
            renderer.send(output, pageResponse);
            }
         catch (PortalException pex)
            {
            pex.printStackTrace();
            renderer.sendError(output, "cannot get discover page !");
            }
         }
      finally
         {
         sequencer.endWork();
         }   
      }
   }
