/*
 * Renders the favorites POI list as one complete HTML page. asPoi wraps the displayed document
 * into a PoiRequest, and buildPoiItems turns that request into the list rows. createView then
 * writes the head with its stylesheets and scripts, a menu whose entries link only when enabled, a
 * title area, one li per item, and a ready handler that scrolls to the selected row. Flags read
 * from a Map in the context decide whether a sound plays. When the request carries a non-empty
 * location tree, that tree and the document source are put into PortalServices before rendering,
 * and the map buttons are shown.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.android.SoundPlayer;
import com.briravio.application.ccbn.app.ViewKeys;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.font.FontSizeController;
import com.briravio.render.LanguageBundles;
import com.briravio.i18n.content.poi.PoiSource;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.file.FileResource;
import com.briravio.tree.CachedTree;
import com.briravio.tree.TreeProvider;
import com.briravio.tree.TreeConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PoiListPage extends PoiListProvider
{
    @Override
    protected PoiRequest asPoi(Collectable display, RequestContext context)
    {
        // The display is assumed to be a Document; any other Collectable throws ClassCastException
        // here.
        Document document = (Document)display;
        
        PortalServices services = (PortalServices)context.findByType(PortalServices.class);
        LookupResult source = services.getLookupResult();
        TreeProvider handler = (TreeProvider)context.findByType(TreeProvider.class);
        // The tree is fetched for the document's source and carried in the request alongside the
        // document, its namespace and its prefix.
        CachedTree tree = handler.getTree(document.getSource());
        
        // The PoiSource is built from the document, the nodes returned by getNodes(1) and the
        // portal lookup result.
        PoiSource poiSource = new PoiSource(document, document.getNodes(1), source);
        return new PoiRequest(document.getNamespace(), document, poiSource, document.getPrefix(), tree);
    }
    
    @Override
    public PageResponse createView(Collectable display, RequestContext request)
    {
        RequestContext context = (RequestContext)request;
        
        // Asset URIs for the head are resolved through the geo map held by PortalConfig.
        PortalConfig config = (PortalConfig)context.findByType(PortalConfig.class);
        GeoModel gkdMap = (GeoModel)config.getGeoMap();
        
        GeoModel geoMap = (GeoModel)context.findByType(GeoModel.class);
        // The font size controller may be absent; the body class then falls back to fontSize_M.
        FontSizeController fontSizeController = (FontSizeController)context.findByType(FontSizeController.class);
        // When this toggle is enabled, the favorites menu entry and the AR button are left out of
        // the page.
        boolean matgeo = ((Toggle)context.findByType(Toggle.class)).isEnabled();
        StringBuffer bf = new StringBuffer();
        
        // A Map must be registered in the context; a missing one throws a NullPointerException on
        // the first get. Its "from" value is passed as the prefix for every item's info link.
        Map comingMap = (Map)context.findByType(Map.class);
        String coming = (String)comingMap.get("from");
        
        // asPoi must run first because buildPoiItems takes its result.
        PoiRequest poiRequest = asPoi(display, context);
        List poiItems = buildPoiItems(poiRequest, context, coming);
        
        String onResumeText = (String)comingMap.get("onresume");
        // Each flag is true only when its key is present with a non-empty value; for example, an
        // absent "onresume" gives false.
        boolean onResume = ((onResumeText != null) && !onResumeText.equals(""));
        String pushedResumeText = (String)comingMap.get("pushed");
        boolean pushedResume = ((pushedResumeText != null) && !pushedResumeText.equals(""));
        String globeText = (String)comingMap.get("gb");
        boolean globe = ((globeText != null) && !globeText.equals(""));
        // The sound plays only for a push that is neither a resume nor "gb". With pushed=1 and the
        // other two keys absent it plays, while any non-empty "onresume" or "gb" value suppresses
        // it.
        if (pushedResume && !onResume && !globe)
        {
        	// The config's geo map must be a FileResource here, or this cast throws; the default
        	// sound's path is resolved against it.
        	SoundPlayer.play(((FileResource)config.getGeoMap()).getAbsolutePath2(config.getDefaultSound()));
        }

        // A non-null thumbnail switches the title area from the snippet layout to the layout with
        // a separator, thumbnail and description.
        boolean hasCategory = (getPoiThumbnail(poiRequest, context) != null);
        // Each check guards the next, so a missing location or tree yields false instead of a
        // NullPointerException. An empty tree also yields false.
        boolean hasThumbnails2 = ((poiRequest.location != null) && (poiRequest.location.tree != null) && (poiRequest.location.tree.size() != 0));
        
        // This runs under the same condition that shows the map mode button below.
        if (hasThumbnails2)
        {
            PortalServices services = (PortalServices)context.findByType(PortalServices.class);
            services.put(TreeConstants.defaultRegistry, poiRequest.location);
            services.put(ViewKeys.panelLoader, ((Document)display).getSource());
        }
        
        // The id chosen here is handed to the page script, which scrolls to it after load.
        String elementIdToScrollTo = getSelectedElementId(poiItems, context);
        
        bf.append("<!doctype html>\n");
    	bf.append("<html lang=\"fr\">\n");
    	bf.append("<head>\n");
    	bf.append("<meta charset=\"UTF-8\">\n");
    	bf.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		bf.append("<link type=\"text/css\" href=\"");
		// Every stylesheet and script URI goes through resolveUri with the flag true.
		bf.append(gkdMap.resolveUri("/css/reset.min.css", true));
		bf.append("\" rel=\"stylesheet\">\n");
		bf.append("<link type=\"text/css\" href=\"");
		bf.append(gkdMap.resolveUri("/css/layout.min.css", true));
		bf.append("\" rel=\"stylesheet\">\n");
    	bf.append("<script>");
    	// This declares the script flag and, only when an id exists, the id variable in single
    	// quotes. With an id abc the output is var hasElementToScrollTo = true;var
    	// elementIdToScrollTo = 'abc';
    	bf.append(
			"var hasElementToScrollTo = " + ((elementIdToScrollTo == null) ? "false" : "true") + ";" +
			((elementIdToScrollTo == null) ? "" : "var elementIdToScrollTo = '" + elementIdToScrollTo + "';")
			);
    	bf.append("</script>\n");
		bf.append("<script type=\"text/javascript\" src=\"");
		bf.append(gkdMap.resolveUri("/js/jquery.min.js", true));
		bf.append("\"></script>\n");
		bf.append("<script type=\"text/javascript\" src=\"");
		bf.append(gkdMap.resolveUri("/js/jquery.nicescroll.min.js", true));
		bf.append("\"></script>\n");
		bf.append("<script type=\"text/javascript\" src=\"");
		bf.append(gkdMap.resolveUri("/js/quo.min.js", true));
		bf.append("\"></script>\n");
		bf.append("<script type=\"text/javascript\" src=\"");
		bf.append(gkdMap.resolveUri("/js/briravio.min.js", true));
		bf.append("\"></script>\n");
    	bf.append("</head>\n");
    	bf.append("<body class=\"");
    	// The body always carries pageFavorisListe after the font size class.
    	bf.append((((fontSizeController == null) ? "fontSize_M" : fontSizeController.getBodyClass()) + " pageFavorisListe"));
    	bf.append("\">\n");
    	bf.append("<div class=\"wrapper\">\n");
    	bf.append("<nav class=\"main_menu\">\n");
    	bf.append("<div class=\"main_menu_wrapper\">\n");
    	// Each menu entry follows the same pattern: the class always comes from its
    	// get...MenuClass method. The href is added only when the matching is...MenuEnabled
    	// returns true, so a disabled entry is an anchor without a link.
    	bf.append("<a class=\"");
    	bf.append(getCarteMenuClass(context));
    	bf.append("\"");
		if (isCarteMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('./getMapIFoiList')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("<div class=\"main_menu_item_wrapper\">\n");
		bf.append("<div class=\"main_menu_item_image\">\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_item_text\">");
		bf.append(LanguageBundles.lookup("menu.map"));
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("</a>\n");
		bf.append("<a class=\"");
		bf.append(getListeMenuClass(context));
    	bf.append("\"");
		if (isListMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('getDiscover')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("<div class=\"main_menu_item_wrapper\">\n");
		bf.append("<div class=\"main_menu_item_image\">\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_item_text\">");
		bf.append(LanguageBundles.lookup("menu.list"));
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("</a>\n");
		bf.append("<a class=\"");
		bf.append(getAroundMenuClass(context));
    	bf.append("\"");
		if (isAroundMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('getAroundMe')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("<div class=\"main_menu_item_wrapper\">\n");
		bf.append("<div class=\"main_menu_item_image\">\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_item_text\">");
		bf.append(LanguageBundles.lookup("menu.aroundMe"));
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("</a>\n");
		bf.append("<a class=\"");
		bf.append(getParcHdMenuClass(context));
    	bf.append("\"");
		if (isParcHdMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('getInfoFoi?id=20000-parcplus&from=parcHd')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("<div class=\"main_menu_item_wrapper\">\n");
		bf.append("<div class=\"main_menu_item_image\">\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_item_text\">");
		bf.append(LanguageBundles.lookup("menu.parkHd"));
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("</a>\n");
		// The favorites entry exists only while the toggle is off.
		if (!matgeo)
		{
			bf.append("<a class=\"");
			bf.append(getFavorisMenuClass(context));
	    	bf.append("\"");
			if (isFavorisMenuEnabled(context))
			{
				bf.append(" href=\"");
				bf.append("javascript:jsGo.go('getFavorites')");
				bf.append("\"");
			}
			bf.append(">\n");
			bf.append("<div class=\"main_menu_item_wrapper\">\n");
			bf.append("<div class=\"main_menu_item_image\">\n");
			bf.append("</div>\n");
			bf.append("<div class=\"main_menu_item_text\">");
			bf.append(LanguageBundles.lookup("menu.favorites"));
			bf.append("</div>\n");
			bf.append("</div>\n");
			bf.append("</a>");
		}
		bf.append("<a class=\"");
		bf.append(getInfoMenuClass(context));
    	bf.append("\"");
		if (isInfoMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('getInfoFoi?id=20000-infospratiques&from=infos')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("<div class=\"main_menu_item_wrapper\">\n");
		bf.append("<div class=\"main_menu_item_image\">\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_item_text\">");
		bf.append(LanguageBundles.lookup("menu.infos"));
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("</a>\n");
		// A trailing empty item closes the menu list.
		bf.append("<div class=\"main_menu_item  main_menu_item_last\">\n");
		bf.append("<div class=\"main_menu_item_wrapper\">\n");
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("</div>\n"); // </div> main_menu_wrapper
		bf.append("<div class=\"main_menu_footer\">\n");
		bf.append("<div class=\"main_menu_back_about_wrapper\">\n");
		// The back and about links use the same class-always, href-when-enabled pattern as the
		// menu entries.
		bf.append("<a class=\"");
		bf.append(getBackMenuClass(context));
    	bf.append("\"");
		if (isBackMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('goBack')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("</a>\n");
		bf.append("<a class=\"");
		bf.append(getAboutMenuClass(context));
    	bf.append("\"");
		if (isAboutMenuEnabled(context))
		{
			bf.append(" href=\"");
			bf.append("javascript:jsGo.go('getInfoFoi?id=40000-credits')");
			bf.append("\"");
		}
		bf.append(">\n");
		bf.append("</a>\n");
		bf.append("<div class=\"clear\"></div>\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_title\">\n");
		bf.append("<div class=\"main_menu_title_wrapper\">\n");
		bf.append("<div class=\"main_menu_title_first_line\">");
		bf.append(LanguageBundles.lookup("menu.appName1"));
		bf.append("</div>\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_menu_title_align_fix\"></div>\n");
		bf.append("</div>\n"); // </div> main_menu_title
		bf.append("</div>\n"); // </div> main_menu_footer
		bf.append("<div class=\"clear\"></div>\n");
		bf.append("</nav> \n"); // </nav> main_menu
		bf.append("<div class=\"main_content\">\n"); 
		bf.append("<div class=\"main_content_title_wrapper\">\n");
		// The map mode button's class is suffixed with the lowercased language code; a language of
		// FR gives button_mode_carte_fr.
		if (hasThumbnails2)
		{
			bf.append("<a class=\"");
	        bf.append("button_mode_carte " + " button_mode_carte_" + LanguageBundles.getLanguage().toLowerCase());
			bf.append("\" href=\"");
			bf.append("javascript:jsGo.go('" + getDisplayPoisPath() + "')");
			bf.append("\">\n");
	        bf.append("</a>");
		}
		// The AR button needs both a non-empty location tree and the toggle off.
		if (hasThumbnails2 && !matgeo)
		{
			bf.append("<a class=\"");
	        bf.append("button_ra " + " button_ra_" + LanguageBundles.getLanguage().toLowerCase());
			bf.append("\" href=\"");
			bf.append("javascript:jsGo.go('" + getMapARDisplayPoisPath() + "')");
			bf.append("\">\n");
	        bf.append("</a>");
		}
    	bf.append("<div class=\"categorie_wrapper\">\n");
    	bf.append("<div class=\"main_content_title_image\">\n");
		bf.append("<img src=\"");
		// The value from getPoiName is written as an image source.
		bf.append(getPoiName(poiRequest, context));
		bf.append("\" alt=\"\">\n");
		bf.append("</div>\n");
		// The three hasCategory blocks below output, in order, a separator, the thumbnail image
		// and the description, and the snippet text appears only when they do not.
		if (!hasCategory)
		{
			bf.append("<div class=\"main_content_title_text  main_content_title_text_categorie\">");
			bf.append(getPoiSnippet(poiRequest, context));
			bf.append("</div>");
		}
		if (hasCategory)
		{
	        bf.append("<div class=\"main_content_title_separation\"></div>");
		}
		if (hasCategory)
		{
	    	bf.append("<div class=\"main_content_title_image\">\n");
			bf.append("<img src=\"");
			// getPoiThumbnail is called a second time here. It is the same call that set
			// hasCategory, so in this branch it returned non-null.
			bf.append(getPoiThumbnail(poiRequest, context));
			bf.append("\" alt=\"\">\n");
			bf.append("</div>");
		}
		if (hasCategory)
		{
			bf.append("<div class=\"main_content_title_text\">");
			bf.append(getPoiDescription(poiRequest, context));
			bf.append("</div>");
		}
		bf.append("</div>\n");
        bf.append("</div>\n");
		bf.append("<div class=\"scroller_shadow_top  display_none\">\n");
		bf.append("</div>\n");
		bf.append("<div class=\"main_content_title_wrapper_border\">\n");
		bf.append("</div>\n");
		bf.append("<article class=\"scroller\">\n");
		// The subtitle paragraph is written only when the subtitle is non-null and non-empty.
		if ((poiRequest.subtitle != null) && (poiRequest.subtitle.length() != 0))
        {
        	bf.append("<p>");
        	bf.append(poiRequest.subtitle);
        	bf.append("</p>");
        }
		bf.append("<ul class=\"list_poi\">\n");
		Iterator it = poiItems.listIterator();
		// The index starts at -1 and is raised before use, so the first row is list_poi_element_0
		// and each id matches the item's position in poiItems.
		int index = -1;
		while (it.hasNext())
		{
			PoiItem item = (PoiItem)it.next();
			++index;
			bf.append("<li id=\"");
			bf.append("list_poi_element_" + index);
			bf.append("\" class=\"list_poi_element_wrapper\">\n");
	    	bf.append("<a class=\"list_poi_element\" href=\"");
	        // The row's link target is the item's idPath, which PoiListBuilder builds with
	        // buildInfoUrl.
	        bf.append("javascript:jsGo.go('" + item.idPath + "')");
			bf.append("\">\n");
	    	bf.append("<div class=\"list_poi_element_image_wrapper\" style=\"");
	        // The icon is a CSS background image on the wrapper rather than an img element, so it
	        // is not among the images the ready handler waits for.
	        bf.append("background-image: url(" + item.iconUrl + ");");
			bf.append("\">\n");
	    	bf.append("</div>\n");
	    	bf.append("<div class=\"list_poi_element_text_wrapper\">\n");
	    	bf.append("<div class=\"list_poi_element_title\">\n");
	    	bf.append("<div class=\"list_poi_element_title_text\">");
			bf.append(item.name);
			bf.append("</div>\n");
	    	bf.append("<div class=\"list_poi_element_title_align_fix\">\n");
	    	bf.append("</div>\n");
	    	bf.append("</div>\n");
	        // A distance of exactly -1 hides the whole distance block; any other value is
	        // formatted with formatDistance2.
	        if (item.distance != -1)
	        {
	        	bf.append("<div class=\"list_poi_element_distance_wrapper\">\n");
	        	bf.append("<div class=\"list_poi_element_distance\">\n");
	        	bf.append("<div class=\"list_poi_element_distance_image\">\n");
	        	bf.append("</div>\n");
	        	bf.append("<div class=\"list_poi_element_distance_value\">");
				bf.append(formatDistance2(item.distance));
				bf.append("</div>\n");
	        	bf.append("</div>\n");
	        	bf.append("<div class=\"list_poi_element_distance_align_fix\">\n");
	        	bf.append("</div>\n");
	        	bf.append("</div>");
	        }
	    	bf.append("<div class=\"clear\"></div>\n");
	    	bf.append("</div>\n");
	    	bf.append("<div class=\"list_poi_element_button_wrapper\">\n");
	    	bf.append("</div>\n");
	    	bf.append("<div class=\"clear\"></div>\n");
			bf.append("</a>\n");
			bf.append("</li>\n");
		}
		bf.append("</ul>\n");
		bf.append("</article>\n");
		bf.append("<div class=\"scroller_shadow_bottom  display_none\">\n");
		bf.append("</div>\n");
    	bf.append("</div> \n"); 
    	bf.append("</div>\n");
    	// The ready handler runs the layout and scrollbar setup first. When a row is selected, it
    	// collects a loadSprite result for every img on the page and scrolls only after $.when
    	// reports all of them done, so the scroll happens once those images have loaded. The hover
    	// bindings run last.
    	bf.append("<script>\n");
		bf.append("\t\t$(document).ready(function(){\n");
		bf.append("\t\t\tpreventGhostClick(500);\n");
		bf.append("\t\t\tsetArticleHeight();\n");
		bf.append("\t\t\taddScrollbar('.scroller');\n");
		bf.append("\t\t\tpreventNiceScrollFocus();\n");
		bf.append("\t\t\tshowScrollerShadow();\n");
		bf.append("\t\t\tif (hasElementToScrollTo)\n");
		bf.append("\t\t\t{\n");
		bf.append("\t\t\t\tvar img_loaders = [];\n");
		bf.append("\t\t\t\tvar img_collection = $('img');\n");
		bf.append("\t\t\t\tfor (i = 0; i < img_collection.length; i++)\n");
		bf.append("\t\t\t\t{\n");
		bf.append("\t\t\t\t\timg_loaders.push(loadSprite(img_collection[i].src));\n");
		bf.append("\t\t\t\t}\n");
		bf.append("\t\t\t\t$.when.apply(null, img_loaders).done(function() {\n");
		bf.append("\t\t\t\t\tscrollToElement(elementIdToScrollTo); \n");
		bf.append("\t\t\t\t});\n");
		bf.append("\t\t\t}\n");
		bf.append("\t\t\tbindMainMenuHover();\n");
		bf.append("\t\t\tbindListPoiElementHover();\n");
		bf.append("\t\t\tbindButtonModeCarteHover();\n");
		bf.append("\t\t\tbindButtonRAHover();\n");
		bf.append("\t\t});\n");
		bf.append("\t</script>\n");
    	bf.append("</body>\n"); 
    	bf.append("</html>\n");
        
        // The finished HTML is returned together with the original display object.
        HtmlPageResponse pageResponse = new HtmlPageResponse(bf.toString(), display);
    	return pageResponse;
    }
}
