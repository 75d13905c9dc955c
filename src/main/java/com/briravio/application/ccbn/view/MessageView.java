package com.briravio.application.ccbn.view;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;
import com.briravio.font.FontSizeController;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.resource.GeoModel;
import com.briravio.render.LanguageBundles;

/**
 * A page without a document: a title and a text from the language bundle, then the links the
 * page offers.
 */
public abstract class MessageView extends PoiViewHelper {

	protected abstract String getTitleKey();

	protected abstract String getTextKey();

	/** Links written after the text, as HTML. */
	protected String getLinks(RequestContext context) {
		return "";
	}

	public PageResponse createView(Collectable item, RequestContext context) {
		return page(context, LanguageBundles.lookup(getTitleKey()),
				"<p>" + LanguageBundles.lookup(getTextKey()) + "</p>\n" + getLinks(context), item);
	}

	/**
	 * The page frame of these views: the content's style sheets, the font size class, the title,
	 * then the body.
	 */
	public static HtmlPageResponse page(RequestContext context, String title, String body, Collectable item) {
		GeoModel model = (GeoModel) context.findByType(PortalConfig.class).getGeoMap();
		FontSizeController controller = context.findByType(FontSizeController.class);
		StringBuffer buffer = new StringBuffer();
		buffer.append("<!doctype html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n");
		buffer.append("<link type=\"text/css\" href=\"").append(model.resolveUri("/css/reset.min.css", true)).append("\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"").append(model.resolveUri("/css/layout.min.css", true)).append("\" rel=\"stylesheet\">\n");
		buffer.append("</head>\n");
		buffer.append("<body class=\"" + (controller != null ? controller.getBodyClass() : "fontSize_M") + "\">\n");
		buffer.append("<div class=\"main_content_title_text\">").append(title).append("</div>\n");
		buffer.append("<article class=\"scroller\">\n").append(body).append("</article>\n</body>\n</html>\n");
		return new HtmlPageResponse(buffer.toString(), item);
	}

	protected String link(String url, String key) {
		return "<a href=\"javascript:jsGo.go('" + url + "')\">" + LanguageBundles.lookup(key) + "</a>\n";
	}
}
