package com.briravio.core.data.base.init;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.layout.geometry.DoublePoint;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.render.core.HtmlMapRenderer;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.config.map.render.core.SvgMapRenderer;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.view.map.MapModel;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Registers the map services in the locator: the scale points read from the "scales" property
 * (map units per pixel, finest first), the renderers drawn within the content's extent, and the
 * map store holding the default map, an empty map of the view's size at the coarsest scale.
 */
public class DataListener implements javax.a.e {

	/** Number of layer slots of a map. */
	static final int LAYERS = 22;

	@Override
	public void a(final javax.a.d event) {
		final javax.a.c locator = event.a();
		final PortalServices services = (PortalServices) locator.a(PortalKeys.WORKBENCH);
		final PortalRequest request = (PortalRequest) services.get(PortalKeys.REQUEST);

		final StringTokenizer tokens = new StringTokenizer(services.getProperty("scales"), ",");
		final Point[] scales = new Point[tokens.countTokens()];
		for (int i = 0; i < scales.length; i++) {
			scales[i] = new DoublePoint(Double.parseDouble(tokens.nextToken().trim()));
		}
		locator.a(PortalKeys.SCALE_POINTS, scales);

		final LookupResult lookup = (LookupResult) locator.a(PortalKeys.LOOKUP_RESULT);
		final MapRenderer map = new SvgMapRenderer("map", request.getExtent(), lookup);
		locator.a(PortalKeys.RENDERER_KEY, map);
		locator.a(PortalKeys.POI_RENDERER, new SvgMapRenderer("pois", request.getExtent(), lookup));
		locator.a(PortalKeys.HTML_RENDERER, new HtmlMapRenderer(map));

		final MapModel model = new MapModel(new PlainBackground(), scales[scales.length - 1], new Layer[LAYERS],
				Integer.parseInt(services.getProperty("viewWidth")),
				Integer.parseInt(services.getProperty("viewHeight")), false);
		final Map store = new HashMap();
		store.put(PortalKeys.DEFAULT_MAP_ID, model);
		store.put(PortalKeys.FALLBACK_MAP_ID, model);
		locator.a(PortalKeys.MAP_STORE, store);
	}
}
