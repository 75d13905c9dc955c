package com.briravio.application.ccbn.page;

import com.briravio.application.MapLayerFactory;
import com.briravio.application.StateKeys;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.application.ccbn.app.ViewKeys;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.RequestContext;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.RenderContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.map.background.Background;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.view.map.MapModel;

import java.io.IOException;
import java.util.Map;

/**
 * A map page that constructs a foreground map containing a POI layer.
 */
public class ZoomMapPage extends PoiSearchPage
   {
   /**
    * Adds a foreground POI layer to a copy of the map model.
    */
   public static MapModel addForegroundLayer(MapModel source, PageCollection list)
      {
      Layer[] oldLayers = source.getLayerSet().getLayers();
      Layer[] newLayers = new Layer[oldLayers.length];
      
      int foreground = -1;
      int foregroundView = -1;
      
      int background = -1;
      int backgroundView = -1;
      
      int poi = -1;
      int poiView = -1;
      int poiModel = -1;

      /* Collect the free (null) layer slots, starting from the end of the array */
      
      for (int i=oldLayers.length-1; i>=0; i--)
         {
         if (oldLayers[i] == null)
            {
            if (foreground == -1)
               {
               foreground = i;               
               }
            else if (foregroundView == -1)
               {
               foregroundView = i;
               }
            else if (background == -1)
               {
               background = i;               
               }
            else if (backgroundView == -1)
               {
               backgroundView = i;
               }
            else if (poi == -1)
               {
               poi = i;
               }
            else if (poiView == -1)
               {
               poiView = i;
               }
            else if (poiModel == -1)
               {
               poiModel = i;
               }
            }
         
         newLayers[i] = oldLayers[i];
         }

      Background baseLayerData = source.getSettings().getBackground();
      if (baseLayerData instanceof PlainBackground)
         {
         baseLayerData = new PlainBackground();
         }
      Point baseLayerPosition = source.getSettings().getCenter();
      
      newLayers[foregroundView] = new PoiLayer(list);
      newLayers[backgroundView] = new GroupStart("fg");
      newLayers[foreground] = new GroupEnd("fg");

      baseLayerData = new PlainBackground();

      return new MapModel(baseLayerData, baseLayerPosition, newLayers, source.getSettings().getExtent(),
            source.getSettings().getProjection(), source.getSettings().getOptions());
      }
   
   
   /*
    * Performs the page rendering
    */
   
   @Override
   protected void handleRequest(javax.a.a.b request, javax.a.a.c output)
      throws IOException
      {
      javax.a.c locator = a_();
      RequestContext renderer = (RequestContext) locator.a(PortalKeys.responder);
      TaskSequencer sequencer = (TaskSequencer) locator.a(PortalKeys.sequencer);
      MapLayerFactory mapFactory = (MapLayerFactory) locator.a(StateKeys.appStateKey);
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);
      Map modelLibrary = (Map) locator.a(PortalKeys.models);
      ViewFactory mapPageFactory = (ViewFactory) services.getService(ServiceKeys.loader);
      RenderContext requestContext = createRenderParams(request, locator); 
      
      try
         {
         sequencer.beginWork();

         /*
          * Build the map model with the POI foreground layer
          */
         MapModel source = ZoomMapPage.addForegroundLayer(
            (MapModel) modelLibrary.get(ViewKeys.viewKey),
            fetchPois(locator));
            
         modelLibrary.put(ServiceKeys.firstKey, source);

         String layerKey = request.b("layer");
         float mpp = -1f;
         
         String zoomLevel = request.b("zoomLevel");
         if (zoomLevel != null) 
            {
            Point[] mppAndLayer = (Point[])locator.a(PortalKeys.scales);
            if(zoomLevel.equals("finest")) mpp = (float)mppAndLayer[0].getCoordX();
            if(zoomLevel.equals("coarsest")) mpp = (float)mppAndLayer[mppAndLayer.length-1].getCoordX();  
            }

          try
            {
            HtmlPageResponse pageResponse = (HtmlPageResponse)mapFactory.loadLayer(
               ServiceKeys.firstKey, layerKey, mpp, mapPageFactory, requestContext);
            renderer.send(output, pageResponse);
            }
         catch (CodedException cex)
            {
            renderer.sendError(output, "cannot display around me map page");
            }
         }
      finally
         {
         sequencer.endWork();
         }
      }
   }
