package com.briravio.application.ccbn.favorites2;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.data.Collectable;
import com.briravio.view.map.MapModel;
import com.briravio.view.map.MapSpec;

import java.util.Map;

/**
 * The HTML map page of a MapSpec: the model stored under its id in the map store, drawn by the
 * HTML renderer.
 */
public class FavoritesView implements ViewFactory {

	public PageResponse createView(Collectable collectable, RequestContext context) throws PortalException {
		MapSpec spec = (MapSpec) collectable;
		javax.a.c locator = (javax.a.c) context.findByType(PortalServices.class).get(PortalKeys.CONTEXT);
		MapModel model = (MapModel) ((Map) locator.a(PortalKeys.MAP_STORE)).get(spec.getId());
		if (model == null) {
			throw new PortalException(0, "no map " + spec.getId());
		}
		MapRenderer renderer = (MapRenderer) locator.a(PortalKeys.HTML_RENDERER);
		return renderer.render(model.getLayerSet(), model.getSettings(), context).getContent();
	}
}
