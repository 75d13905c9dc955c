package com.briravio.application.ccbn.page;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.filter.FilterListKeys;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.RequestContext;
import com.briravio.portal.boot.LauncherMessenger;
import com.briravio.portal.codes.RequestCodeProvider;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.map.background.Background;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.view.map.MapModel;
import com.briravio.view.map.MapSpec;

import java.io.IOException;
import java.util.Map;

/**
 * A map screen that shows the filtered POI layer over the background map.
 */
public class MapPage extends ErrorReportingPage
   {
   public final static String mapId = RequestCodeProvider.nextCode();
   
   
   private MapModel buildMapModel(javax.a.c locator)
      {
      MapModel source = (MapModel) ((Map) locator.a(PortalKeys.models)).get(PortalKeys.defaultMapKey);
      Background layerType = source.getSettings().getBackground();

      if (layerType instanceof PlainBackground) 
         {
         layerType = new PlainBackground();
         }
      
      Point position = source.getSettings().getCenter();
      Layer[] objects = new Layer[22];
      objects[0] = new GroupStart("cf");
      objects[21] = new GroupEnd("cf");

      objects[1] = new GroupStart("pois");
      objects[2] = null; // Filled later
      objects[3] = new GroupEnd("pois");
            
      PageCollection poiList = (PageCollection) locator.a(FilterListKeys.filterListKey);
      objects[2] = new PoiLayer(poiList);
            
      MapModel model = new MapModel(layerType, position, objects, source.getSettings().getExtent(),
         source.getSettings().getProjection(), source.getSettings().getOptions());            
      return model;
      }

   /**
    * Treats a map request by starting the map plugin and answering with an empty page.
    */
   
   @Override
   protected void handleRequest(javax.a.a.b request, javax.a.a.c output) throws IOException
      {
      // Get services out of locator
      
      javax.a.c locator = a_();
      RequestContext renderer = (RequestContext) locator.a(PortalKeys.responder);      
      TaskSequencer sequencer = (TaskSequencer) locator.a(PortalKeys.sequencer);
      PortalServices services = (PortalServices) locator.a(PortalKeys.services);

      try
         {
         sequencer.beginWork();

         String id = mapId;

         Map models = ((Map) locator.a(PortalKeys.models));
         models.put(id, buildMapModel(locator));
         
         MapSpec mapSpec = new MapSpec(id, null, -1f);

         /*
          * Determine Map Plugin context (size and position)
          */
         int viewWidth = Integer.parseInt(services.getProperty("viewWidth"));
         String temp = services.getProperty("mapPluginWidth");
         int pluginWidth = (temp == null || temp.length() <= 0) ? viewWidth : Integer.parseInt(temp);
         
         int viewHeight = Integer.parseInt(services.getProperty("viewHeight"));
         temp = services.getProperty("mapPluginHeight");
         int pluginHeight = (temp == null || temp.length() <= 0) ? viewHeight : Integer.parseInt(temp);

         temp = services.getProperty("mapPluginTop");
         int pluginY = (temp == null || temp.length() == 0) ? 0 : Integer.parseInt(temp);
         
         temp = services.getProperty("mapPluginLeft");
         int pluginX = (temp == null || temp.length() == 0) ? 0 : Integer.parseInt(temp);

         /*
          * Now start Map Plugin with the Map State (=layer&mpp)
          */

         LauncherMessenger.getInstance().launch(new StringBuilder().append(
            "UAR").append(pluginY).append("x").append(pluginX).append("x").append(
            pluginWidth).append("x").append(pluginHeight).append("x").append(
            viewWidth).append("x").append(viewHeight).append("x").append(
            "x").append("cm.svg?MVD_ID=").append(id).append(
            (mapSpec.getLayer() == null || mapSpec.getLayer().length() == 0) ? "" : 
               ("&layer=" + mapSpec.getLayer())).append(
            (mapSpec.getMpp() == null) ? "" : 
               ("&mpp=" + mapSpec.getMpp())).toString());

         StringBuffer buffer = new StringBuffer();
         String header = new StringBuilder().append(
            "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">")
            .append("</head><body>").append("</body></html>")
            .toString();
         buffer.append(header);
         
         renderer.send(output, new HtmlPageResponse(buffer.toString(), null));
         }
      finally
         {
         sequencer.endWork();
         }      
      }         
   }
