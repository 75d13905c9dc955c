/*
 * Serves a request for one POI. handleRequest reads the services it needs from the locator and
 * looks up the POI named by the id parameter. buildLayer places a PoiLayer between group markers
 * in empty slots of the default map model. The result is stored in the layers map under "MVD" plus
 * the id, then rendered to HTML through the layer factory and written to the response. Last, a
 * Point geometry is reported to the PositionListener. All of this runs between the sequencer's
 * beginWork and endWork.
 */
package com.briravio.poi.position;

import com.briravio.application.ErrorReportingPage;
import com.briravio.application.MapLayerFactory;
import com.briravio.application.StateKeys;
import com.briravio.view.map.MapModel;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.Geometry;
import com.briravio.portal.tree.gml.Point;
import com.briravio.portal.collections.PageArray;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.a.a.b;
import javax.a.a.c;

/**
 * The Poi action builds a map layer showing a single POI, writes it to the
 * response and reports the POI position to the PositionListener found in
 * the service locator.
 */
public class PoiAction  extends ErrorReportingPage
{
	/**
	 * Copies the base children and fills empty (null) slots. The scan runs from the end and
	 * assigns the null indexes in turn to n, o, m, p, j, k and l. Example: nulls at 1, 2, 3 and 5
	 * give n=5, o=3, m=2 and p=1, so GroupStart goes to 1, the PoiLayer to 3 and GroupEnd to 5,
	 * while slot 2 stays null. With fewer than four null slots p stays -1, and the assignment at
	 * that index throws ArrayIndexOutOfBoundsException.
	 */
	public MapModel buildLayer(MapModel basePoiLayer,PageCollection pageCollection,LookupResult broker)
	{
		Layer[] children = basePoiLayer.getLayerSet().getLayers();
		Layer [] newChildren = new Layer[children.length ];

		int j = -1;
		int k = -1;
		int l = -1;
		int m = -1;
		int n = -1;
		int o = -1;
		int p = -1;

		// remember the indexes of the empty children, starting from the end
		for (int i=children.length-1; i>=0; i--)
		{
			if(children[i] == null)
			{
				if(n == -1)
				{
					n = i;
				}
				else if(o == -1)
				{
					o = i;
				}
				else if(m ==-1)
				{
					m = i;
				}
				else if(p == -1)
				{
					p = i;
				}
				else if(j==-1)
				{
					j = i;
				}
				else if(k==-1)
				{
					k = i;
				}
				else if(l==-1)
				{
					l = i;
				}
			}
			newChildren[i] = children[i];

		}

		if(basePoiLayer.getSettings().getBackground() instanceof PlainBackground)
		{
			new PlainBackground();
		}

		// The new model keeps the base layer's centre, extent, projection and options.
		com.briravio.portal.config.layout.geometry.Point anchor = basePoiLayer.getSettings().getCenter();

		newChildren[o] = new PoiLayer(pageCollection,broker);
		newChildren[p] = new GroupStart("poiToShow");
		newChildren[n] = new GroupEnd("poiToShow");

		// The built layer always gets a new PlainBackground, whatever centre the base layer
		// uses.
		PlainBackground renderer = new PlainBackground();

		MapModel r = new MapModel(renderer,
									anchor,
									newChildren,
									basePoiLayer.getSettings().getExtent(),
									basePoiLayer.getSettings().getProjection(),
									basePoiLayer.getSettings().getOptions());


		return r;
	}

	/**
	 * Call this method to construct a ParameterList holding a PortalConfig
	 * object, the PortalServices and a snippet parameters map.
	 */
	protected ParameterList buildRequestParams(
		javax.a.c locator,
		PortalConfig config,
		PortalServices services,
		Map parameters)
	{

		// The order is config, then services, then the parameter map; the locator argument is not
		// stored.
		Object [] params = new Object[3];
		params[0] = config;
		params[1] = services;
		params[2] = parameters;

		ParameterList parameterList = new ParameterList(params);

		return parameterList;
	}
	
    @Override
    protected void handleRequest(
            b httpRequest,
            c httpResponse)
        throws CodedException, IOException
    {

        javax.a.c locator = a_();
		Responder context =
			(Responder) locator.a(PortalKeys.requestContextKey);
		TaskSequencer sequencer =
			(TaskSequencer) locator.a(PortalKeys.sequencerKey);
		MapLayerFactory factory =
			(MapLayerFactory) locator.a(StateKeys.appStateKey);
		HashMap layers = (HashMap) locator.a(PortalKeys.paramsKey);

		PortalServices services =
			(PortalServices) locator.a(PortalKeys.portalServicesKey);

		PortalConfig config =
			(PortalConfig) services.get(PortalKeys.portalConfigKey);

		// Listener that is told the coordinates of the shown POI after the page is written.
		PositionListener poiManager = (PositionListener)locator.a(PoiKeys.poiKey);

		LookupResult broker = services.getLookupResult();
		
		ViewFactory viewFactory = (ViewFactory)services.get(PortalKeys.viewFactoryKey);

		try
		{

			// Paired with endWork in finally, so the sequencer is released even when rendering
			// throws.
			sequencer.beginWork();
            Map parameters = collectParameters(httpRequest);

			String poiKey = (String) parameters.get("id");

			ParameterList requestParams =
				buildRequestParams(locator, config, services, parameters);

			// For example, id "42" gives the map name "MVD42".
			String mapName = "MVD" + poiKey;
			MapModel defaultLayer = (MapModel)layers.get(PortalKeys.layerKey);

			// Stays null when the POI is not found; buildLayer then receives a null page
			// collection.
			PageArray pageArray = null;
			
			try
			{
				DocumentInfo okDocument =
					broker.getInfo(poiKey);
				pageArray = new PageArray(1);
				pageArray.setPage(0, okDocument);				
			}
			catch (InfoNotFoundException exc)
			{
				exc.printStackTrace();
			}
			
			MapModel poiLayer = buildLayer(defaultLayer, pageArray, broker);
			
			poiLayer.setParameter(Layer.poiIdKey, poiKey);

			// Stored in the shared layers map so that loadLayer below can find it by name.
			layers.put(mapName, poiLayer);

			// creates an HTML page from the map layer and write the content
			// to the response.
			HtmlPageResponse foundLayer =
				(HtmlPageResponse) factory.loadLayer(mapName, null, -1, viewFactory, requestParams);
				
			// The page is written before the position is reported.
			context.write(httpResponse, foundLayer);
			try
			{
				// Only a Point root geometry is reported; other geometries are skipped.
				Geometry geom = broker.getDocument(poiKey).getRoot();
				if(geom instanceof Point)
				{
					Point point = (Point)geom;
					poiManager.onPositionChanged(poiKey,point.getX(),point.getY());
				}
			}
			catch (InfoNotFoundException exc)
			{
				exc.printStackTrace();
			}
		}
		finally
		{
			sequencer.endWork();
		}
    }
}
