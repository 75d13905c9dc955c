package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.view.MessageView;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;

import java.util.Iterator;
import java.util.List;

/**
 * The list of a PoiRequest of scored places (around me): title, subtitle, then each place with
 * its icon, its label and its distance, in the order of the request.
 */
public class PoiListView extends PoiListBuilder {

	public PageResponse createView(Collectable display, RequestContext context) {
		PoiRequest request = asPoi(display, context);
		StringBuffer list = new StringBuffer();
		if (request.subtitle != null)
			list.append("<p>").append(request.subtitle).append("</p>\n");
		list.append("<ul class=\"list_poi\">\n");
		for (Iterator i = buildPoiItems(request, context, "aroundMe").iterator(); i.hasNext();) {
			PoiItem item = (PoiItem) i.next();
			list.append("<li class=\"list_poi_element_wrapper\"><a class=\"list_poi_element\" href=\"javascript:jsGo.go('")
				.append(item.idPath).append("')\" style=\"background-image: url(").append(item.iconUrl).append(");\">")
				.append(item.name).append(" <span class=\"list_poi_element_distance_value\">")
				.append(formatDistance2(item.distance)).append("</span></a></li>\n");
		}
		return MessageView.page(context, request.title, list.append("</ul>\n").toString(), display);
	}
}
