package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.view.DefaultMapView;
import com.briravio.application.ccbn.view.FavoritesMapView;
import com.briravio.application.ccbn.favorites2.PoiRequest;
import com.briravio.portal.PageRenderer;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;

/**
 * Picks the default map or the favorites map for each request. Both views stay on the instance and
 * are reused across requests.
 */
public class MapPage2 extends FavoritesPage {
  /** map for list of favorites */
  ViewFactory favoritesView = new FavoritesMapView();
  
  /** map without POI's */
  ViewFactory defaultView;
  
  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response)
      throws IOException {
    //get services
    javax.a.c services = a_();
    TaskSequencer sequencer = (TaskSequencer) services
        .a(PortalKeys.TASK_SEQUENCER);
    PageRenderer requestContext = (PageRenderer) services
        .a(PortalKeys.REQUEST_CONTEXT);
    
    //begin
    try {
      // Inside the try, so endWork runs even when beginWork or rendering throws.
      sequencer.beginWork();
      try {
        //create view context
        com.briravio.portal.config.RequestContext viewContext = createContext(
            request, services);
        
        //parse request parameters
        PoiRequest poiRequest = parsePoiRequest(request, services);
        
        //branch
        HtmlPageResponse view;
        // A missing request, or one with no callback entries, gets the map without POIs, built
        // with a null model.
        if (poiRequest == null || poiRequest.callback.count() == 0) {
          //render default
          if (defaultView == null) {
            // Created on first use only, then kept.
            defaultView = new DefaultMapView();
          }
          view = (HtmlPageResponse) defaultView.createView(null, viewContext);
        } else {
          //render favorites
          view = (HtmlPageResponse) favoritesView
              .createView(poiRequest, viewContext);
        }
        
        //render response
        requestContext.render(response, view);
      } catch (PortalException e) {
        e.printStackTrace();
        // Only PortalException becomes an error page at the default url; other exceptions
        // propagate after endWork.
        requestContext.renderError(response, c_());
      }
      
    } finally {
      //end
      sequencer.endWork();
    }
  }
}
