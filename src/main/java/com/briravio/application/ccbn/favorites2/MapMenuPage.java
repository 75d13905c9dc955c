/*
 * Builds the complete HTML for a map filter menu page as one string and returns it in an
 * HtmlPageResponse. createView looks up the site config, a font size controller, the filter store,
 * the filter catalog and a Toggle from the request context. It computes three selection flags from
 * the store, then writes the head, the navigation menu, three columns of filter checkboxes and a
 * button bar, all in document order. The flags reach the page twice: as inline JavaScript
 * variables built by buildSelectionScript, and as checked attributes and a button class in the
 * markup. The two overrides at the end make the map entry of the inherited navigation menu
 * inactive on this page.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.discover.FilterCatalog;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.application.ccbn.filter.FilterListStore;
import com.briravio.font.FontSizeController;
import com.briravio.render.LanguageBundles;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.resource.GeoModel;

/**
 * Extends PoiViewHelper, whose class and enabled hooks are called once per navigation link in
 * createView; the only hooks overridden here are the two for the map entry.
 */
public class MapMenuPage extends PoiViewHelper
{
	/**
	 * Turns the three flags into one line of JavaScript that declares three global variables, each
	 * set to the literal true or false. For example, (true, false, true) yields var
	 * all_menu_carte_input_are_selected = true; var services_menu_carte_input_are_selected =
	 * false; var history_menu_carte_input_are_selected = true; with no line breaks. createView
	 * places the result in a script tag ahead of the external scripts, so the variables are
	 * already defined when those scripts run.
	 */
	private String buildSelectionScript(final boolean allSelected, final boolean servicesSelected,
			final boolean historySelected)
	{
		final StringBuffer buffer = new StringBuffer();
		// Each later segment starts with the semicolon that ends the previous declaration, and the
		// final append ends the third one, so the output is valid whatever the flag values are.
		buffer.append("var all_menu_carte_input_are_selected = ").append(allSelected ? "true" : "false");
		buffer.append("; var services_menu_carte_input_are_selected = ").append(servicesSelected ? "true" : "false");
		buffer.append("; var history_menu_carte_input_are_selected = ").append(historySelected ? "true" : "false");
		buffer.append(";");
		return buffer.toString();
	}

	/**
	 * Renders the page for one request. currentId is not read while building the markup; it is
	 * only handed on to the returned HtmlPageResponse.
	 */
	@Override
	public PageResponse createView(final Collectable currentId, final RequestContext presentationContext)
	{
		// Only a RequestContext is accepted. Any other RequestContext fails here with a
		// ClassCastException.
		final RequestContext context = (RequestContext) presentationContext;
		// Each collaborator is looked up by its class. Only fontSizeController is checked for null
		// later, so if findByType yields null for PortalConfig, FilterListStore, FilterCatalog or
		// Toggle, the first call made on that value throws a NullPointerException.
		final PortalConfig siteConfig = (PortalConfig) context.findByType(PortalConfig.class);
		// The GeoModel from the site config turns each site-relative path into the URI written
		// into the link, script and img tags; every call on this page passes true as the second
		// argument.
		final GeoModel imageUrlMaker = (GeoModel) siteConfig.getGeoMap();
		final FontSizeController fontSizeController = (FontSizeController) context.findByType(FontSizeController.class);
		final FilterListStore filters = (FilterListStore) context.findByType(FilterListStore.class);
		final FilterCatalog filterCatalog = (FilterCatalog) context.findByType(FilterCatalog.class);
		// The toggle is read once here. When it is enabled, the favourites link is left out of the
		// navigation menu altogether rather than rendered disabled.
		final boolean toggleEnabled = ((Toggle) context.findByType(Toggle.class)).isEnabled();

		// child groups 18 (services) and 8 (history), plus the top-level filters 0..6
		boolean allSelected = false;
		if (filters.containsAnyFilter(filterCatalog.getChildIds(18))
				&& filters.containsAnyFilter(filterCatalog.getChildIds(8))
				&& filters.containsFilter(filterCatalog.getId(0)) && filters.containsFilter(filterCatalog.getId(1))
				&& filters.containsFilter(filterCatalog.getId(2)) && filters.containsFilter(filterCatalog.getId(3))
				&& filters.containsFilter(filterCatalog.getId(4)) && filters.containsFilter(filterCatalog.getId(5))
				&& filters.containsFilter(filterCatalog.getId(6))) {
			allSelected = true;
		}
		// The two group flags repeat the first two checks of the condition above. Each one sets
		// its group's header checkbox and its variable in the inline script.
		final boolean servicesSelected = filters.containsAnyFilter(filterCatalog
				.getChildIds(18));
		final boolean historySelected = filters
				.containsAnyFilter(filterCatalog.getChildIds(8));
		// The whole document is appended to one buffer in output order. The variable script and
		// menuCarteGetSelected are written in the head, ahead of the body markup and ahead of the
		// closing script that calls menuCarteGetSelected.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("<!doctype html>\n");
		// The lang attribute is written as fr whatever LanguageBundles.getLanguage returns, while
		// the button classes further down do use that language.
		buffer.append("<html lang=\"fr\">\n");
		buffer.append("<head>\n");
		buffer.append("<meta charset=\"UTF-8\">\n");
		// The viewport locks the scale at 1.0 with user-scalable=no, so the page is laid out at
		// device width and the user cannot zoom it.
		buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(imageUrlMaker.resolveUri("/css/reset.min.css", true));
		buffer.append("\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\"");
		buffer.append(imageUrlMaker.resolveUri("/css/layout.min.css", true));
		buffer.append("\" rel=\"stylesheet\">\n");
		// The selection variables are emitted here, before any external script tag, rather than in
		// the ready handler, so they exist even for script code that runs as soon as it is loaded.
		buffer.append("<script>");
		buffer.append(buildSelectionScript(allSelected, servicesSelected, historySelected));
		buffer.append("</script>\n");
		// jquery is loaded first, then nicescroll, quo and the site script. The inline functions
		// and the ready handler at the end of the body rely on $, which therefore has to be
		// defined by then.
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(imageUrlMaker.resolveUri("/js/jquery.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(imageUrlMaker.resolveUri("/js/jquery.nicescroll.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(imageUrlMaker.resolveUri("/js/quo.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");
		buffer.append(imageUrlMaker.resolveUri("/js/briravio.min.js", true));
		buffer.append("\"></script>\n");
		buffer.append("<script>\n");
		// Walks every input inside an element of class menu_carte_element, in document order, and
		// collects the value of each checked one. This includes the histoire and services header
		// boxes, whose value is empty, so a checked header adds an empty string. For example, with
		// the nature box holding value A and the services header checked, it returns [A, ""]. The
		// jQuery query is rerun on each pass of the loop.
		buffer.append("\t\tfunction menuCarteGetSelected()\n");
		buffer.append("\t\t{\n");
		buffer.append("\t\t\tvar input_checked = [];\n");
		buffer.append("\t\t\tvar menu_carte_element_input_count = $('.menu_carte_element input').length;\n");
		buffer.append("\t\t\tfor (i = 0; i < menu_carte_element_input_count; i++) \n");
		buffer.append("\t\t\t{\n");
		buffer.append("\t\t\t\tif ($('.menu_carte_element input')[i].checked) \n");
		buffer.append("\t\t\t\t{\n");
		buffer.append("\t\t\t\t\tinput_checked.push($('.menu_carte_element input')[i].value); \n");
		buffer.append("\t\t\t\t}\n");
		buffer.append("\t\t\t}\t\t\t\n");
		buffer.append("\t\t\treturn input_checked;\n");
		buffer.append("\t\t}\n");
		buffer.append("\t</script>\n");
		buffer.append("</head>\n");

		// The body always carries pageMenuCarte, followed by the class from the font size
		// controller, or by fontSize_M when the context gave no controller.
		buffer.append("<body class=\"");
		final String aClass =
				"pageMenuCarte "
						+ ((fontSizeController != null) ? fontSizeController.getBodyClass() : "fontSize_M");
		buffer.append(aClass);
		buffer.append("\">\n");

		buffer.append("<div class=\"wrapper\">\n");
		buffer.append("<nav class=\"main_menu\">\n");

		// Every navigation link follows one pattern. Its class comes from a PoiViewHelper hook,
		// and the href with a jsGo.go call is written only when the matching enabled hook returns
		// true, so a disabled entry is an anchor with no href.
		buffer.append("<div class=\"main_menu_wrapper\">\n");

		buffer.append("<a class=\"");
		// Because of the overrides below, this class always ends with active_fix and the anchor
		// never gets an href on this page.
		buffer.append(getCarteMenuClass(context));
		buffer.append("\"");
		if (isCarteMenuEnabled(context)) {
			buffer.append(" href=\"");
			// This target is a relative path starting with ./, unlike the other links. It is never
			// written on this page, because isCarteMenuEnabled is overridden to return false.
			buffer.append("javascript:jsGo.go('./getMapIFoiList')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");
		// Every visible string on the page is looked up in LanguageBundles by key, apart from the
		// checkbox labels, which come from the filter catalog.
		buffer.append(LanguageBundles.lookup("menu.map"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		buffer.append(getListeMenuClass(context));
		buffer.append("\"");
		if (isListMenuEnabled(context)) {
			buffer.append(" href=\"");
			// The list entry leads to getDiscover when its hook enables it; the target is passed
			// to jsGo.go exactly as written.
			buffer.append("javascript:jsGo.go('getDiscover')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");
		buffer.append(LanguageBundles.lookup("menu.list"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		buffer.append(getAroundMenuClass(context));
		buffer.append("\"");
		if (isAroundMenuEnabled(context)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getAroundMe')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");
		buffer.append(LanguageBundles.lookup("menu.aroundMe"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		buffer.append(getParcHdMenuClass(context));
		buffer.append("\"");
		if (isParcHdMenuEnabled(context)) {
			buffer.append(" href=\"");
			// The park entry, the info entry and the about entry all go to getInfoFoi with a fixed
			// id; the first two also pass a from value naming the menu entry that opened the page.
			buffer.append("javascript:jsGo.go('getInfoFoi?id=20000-parcplus&from=parcHd')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");
		buffer.append(LanguageBundles.lookup("menu.parkHd"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		// This is the only navigation entry whose presence depends on state read in this method.
		// With the toggle enabled, the menu has one anchor fewer and no empty slot is left in its
		// place.
		if (!toggleEnabled) {
			buffer.append("<a class=\"");
			buffer.append(getFavorisMenuClass(context));
			buffer.append("\"");
			if (isFavorisMenuEnabled(context)) {
				buffer.append(" href=\"");
				buffer.append("javascript:jsGo.go('getFavorites')");
				buffer.append("\"");
			}
			buffer.append(">\n");
			buffer.append("<div class=\"main_menu_item_wrapper\">\n");
			buffer.append("<div class=\"main_menu_item_image\">\n");
			buffer.append("</div>\n");
			buffer.append("<div class=\"main_menu_item_text\">");
			buffer.append(LanguageBundles.lookup("menu.favorites"));
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			// Unlike the other entries, this closing tag has no trailing newline; that whitespace
			// makes no difference to the rendered layout.
			buffer.append("</a>");
		}

		buffer.append("<a class=\"");
		buffer.append(getInfoMenuClass(context));
		buffer.append("\"");
		if (isInfoMenuEnabled(context)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getInfoFoi?id=20000-infospratiques&from=infos')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");
		buffer.append(LanguageBundles.lookup("menu.infos"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		// A final menu item, with an empty wrapper and no link, closes the list of entries after
		// the info link.
		buffer.append("<div class=\"main_menu_item  main_menu_item_last\">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		// The footer holds the back and about links, which have no text of their own, followed by
		// the application title from menu.appName1.
		buffer.append("<div class=\"main_menu_footer\">\n");
		buffer.append("<div class=\"main_menu_back_about_wrapper\">\n");

		buffer.append("<a class=\"");
		buffer.append(getBackMenuClass(context));
		buffer.append("\"");
		if (isBackMenuEnabled(context)) {
			buffer.append(" href=\"");
			// goBack goes through jsGo.go like the other targets. The cancel button in the button
			// bar issues the same call, but without checking an enabled hook.
			buffer.append("javascript:jsGo.go('goBack')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		buffer.append(getAboutMenuClass(context));
		buffer.append("\"");
		if (isAboutMenuEnabled(context)) {
			buffer.append(" href=\"");
			buffer.append("javascript:jsGo.go('getInfoFoi?id=40000-credits')");
			buffer.append("\"");
		}
		buffer.append(">\n");
		buffer.append("</a>\n");
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"main_menu_title\">\n");
		buffer.append("<div class=\"main_menu_title_wrapper\">\n");
		buffer.append("<div class=\"main_menu_title_first_line\">");
		buffer.append(LanguageBundles.lookup("menu.appName1"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_title_align_fix\"></div>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</nav> \n");

		// The main content starts with a title bar whose image path and text key are fixed for
		// this page, followed by the scroller article that holds the three checkbox columns.
		buffer.append("<div class=\"main_content\">\n");
		buffer.append("<div class=\"main_content_title_wrapper\">\n");
		buffer.append("<div class=\"main_content_title_image\">\n");
		buffer.append("<img src=\"");
		buffer.append(imageUrlMaker.resolveUri("/images/divers/menu_carte.png", true));
		buffer.append("\" alt=\"\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_content_title_text\">");
		buffer.append(LanguageBundles.lookup("mapMenu.title"));
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		// Both scroller shadows start with display_none. Within the ready handler,
		// showScrollerShadow is called after addScrollbar has been applied to .scroller.
		buffer.append("<div class=\"scroller_shadow_top  display_none\">\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"main_content_title_wrapper_border\">\n");
		buffer.append("</div>\n");

		buffer.append("<article class=\"scroller\">\n");

		// The first column holds one checkbox for each catalog index from 0 to 6. For each one,
		// the value attribute is the catalog id, checked is added when containsFilter reports that
		// id, and the label text is getLabel at the same index. The input id and the label's for
		// attribute must stay equal, so that tapping the label toggles the box.
		buffer.append("<div class=\"menu_carte_column\">\n");

		// Each wrapper carries the shared class menu_carte_element, which is what
		// menuCarteGetSelected queries, plus a per-entry suffix class. Dropping the shared class
		// would leave this box out of the submitted list.
		buffer.append("<div class=\"menu_carte_element  menu_carte_element_nature\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_nature\" value=\"");
		buffer.append(filterCatalog.getId(0));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(0))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_nature\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(0));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		// Same pattern at index 1; the value written and the id checked for checked come from the
		// same getId call, so the box round-trips through setMapFilter.
		buffer.append("<div class=\"menu_carte_element  menu_carte_element_activites\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_activites\" value=\"");
		buffer.append(filterCatalog.getId(1));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(1))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_activites\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(1));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_musique\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_musique\" value=\"");
		buffer.append(filterCatalog.getId(2));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(2))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_musique\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(2));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_parchd\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_parchd\" value=\"");
		buffer.append(filterCatalog.getId(3));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(3))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_parchd\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(3));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_sports\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_sports\" value=\"");
		buffer.append(filterCatalog.getId(4));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(4))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_sports\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(4));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_expositions\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_expositions\" value=\"");
		buffer.append(filterCatalog.getId(5));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(5))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_expositions\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(5));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		// Index 6 is the last of the seven ids that allSelected checks one by one. A box added to
		// this column without adding its id to that condition would have no effect on the
		// select-all state.
		buffer.append("<div class=\"menu_carte_element  menu_carte_element_evenements_visite\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_evenements_visite\" value=\"");
		buffer.append(filterCatalog.getId(6));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(6))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_evenements_visite\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(6));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		// The second column holds a header checkbox followed by the history block. The header's
		// label comes from index 7, but its checked state is historySelected, derived from
		// getChildIds(8). Index 8 has no checkbox of its own and is used only through getChildIds.
		buffer.append("<div class=\"menu_carte_column\">\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_histoire\">\n");
		// The empty value means that a checked header contributes an empty item, not an id, to the
		// list built by menuCarteGetSelected.
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_histoire\" value=\"\"");
		if (historySelected) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_histoire\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(7));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		// Both child blocks share the class menu_carte_column_block and differ only in their id;
		// the history children here use catalog indices 9 to 16.
		buffer.append("<div id=\"menu_carte_column_block_history\" class=\"menu_carte_column_block\">\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_artillerie\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_artillerie\" value=\"");
		buffer.append(filterCatalog.getId(9));
		buffer.append("\"");
		// Each child box is checked from its own id through containsFilter, independently of the
		// header. The header can therefore be checked while only some of these boxes are.
		if (filters.containsFilter(filterCatalog.getId(9))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_artillerie\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(9));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_evenements\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_evenements\" value=\"");
		buffer.append(filterCatalog.getId(10));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(10))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_evenements\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(10));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_monuments\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_monuments\" value=\"");
		buffer.append(filterCatalog.getId(11));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(11))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_monuments\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(11));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_panneaux\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_panneaux\" value=\"");
		buffer.append(filterCatalog.getId(12));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(12))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_panneaux\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(12));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_patrimoine\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_patrimoine\" value=\"");
		buffer.append(filterCatalog.getId(13));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(13))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_patrimoine\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(13));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_personnages\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_personnages\" value=\"");
		buffer.append(filterCatalog.getId(14));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(14))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_personnages\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(14));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_plaques\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_plaques\" value=\"");
		buffer.append(filterCatalog.getId(15));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(15))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_plaques\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(15));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_toponymie\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_toponymie\" value=\"");
		buffer.append(filterCatalog.getId(16));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(16))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_toponymie\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(16));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("</div>\n");

		// The third column mirrors the second. The header label comes from index 17, the checked
		// state from servicesSelected (getChildIds(18)), and the value is empty; the block that
		// follows holds the children at indices 19 to 29.
		buffer.append("<div class=\"menu_carte_column\">\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_services\">\n");
		// As with the history header, a checked services header adds an empty string to the
		// selection, placed before the values of the services children because it comes first in
		// document order.
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_services\" value=\"\"");
		if (servicesSelected) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_services\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(17));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div id=\"menu_carte_column_block_services\" class=\"menu_carte_column_block\">\n");

		// The services children follow the same per-index pattern as the other columns; index 18
		// has no checkbox of its own and is used only through getChildIds.
		buffer.append("<div class=\"menu_carte_element  menu_carte_element_circulation\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_circulation\" value=\"");
		buffer.append(filterCatalog.getId(19));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(19))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_circulation\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(19));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_stationnement\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_stationnement\" value=\"");
		buffer.append(filterCatalog.getId(20));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(20))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_stationnement\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(20));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_stationnement_velo\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_stationnement_velo\" value=\"");
		buffer.append(filterCatalog.getId(21));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(21))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_stationnement_velo\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(21));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_toilettes\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_toilettes\" value=\"");
		buffer.append(filterCatalog.getId(22));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(22))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_toilettes\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(22));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_eau\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_eau\" value=\"");
		buffer.append(filterCatalog.getId(23));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(23))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_eau\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(23));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_securite\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_securite\" value=\"");
		buffer.append(filterCatalog.getId(24));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(24))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_securite\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(24));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_internet\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_internet\" value=\"");
		buffer.append(filterCatalog.getId(25));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(25))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_internet\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(25));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_restauration\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_restauration\" value=\"");
		buffer.append(filterCatalog.getId(26));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(26))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_restauration\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(26));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_boutiques\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_boutiques\" value=\"");
		// Every label in this block is read with getLabel at the same index as the id, so the
		// catalog must supply both for each index from 19 to 29.
		buffer.append(filterCatalog.getId(27));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(27))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_boutiques\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(27));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_telephones\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_telephones\" value=\"");
		buffer.append(filterCatalog.getId(28));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(28))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_telephones\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(28));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"menu_carte_element  menu_carte_element_groupes\">\n");
		buffer.append("<input type=\"checkbox\" id=\"menu_carte_element_input_groupes\" value=\"");
		buffer.append(filterCatalog.getId(29));
		buffer.append("\"");
		if (filters.containsFilter(filterCatalog.getId(29))) {
			buffer.append(" checked");
		}
		buffer.append(">\n");
		buffer.append("<label for=\"menu_carte_element_input_groupes\">\n");
		buffer.append("<div class=\"menu_carte_element_check\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_image\"></div>\n");
		buffer.append("<div class=\"menu_carte_element_text\">");
		buffer.append(filterCatalog.getLabel(29));
		buffer.append("</div>\n");
		buffer.append("</label>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("<div class=\"scroller_shadow_bottom  display_none\">\n");
		buffer.append("</div>\n");
		buffer.append("</article>\n");

		// The button bar has cancel, select-all and ok buttons, none of which has text. Each class
		// ends with button_menu_carte_ followed by the lower-cased language, so a language of FR
		// gives button_menu_carte_fr.
		buffer.append("<div class=\"menu_carte_button_wrapper\">\n");
		buffer.append("<div class=\"menu_carte_button_wrapper_border_top\"></div>\n");
		buffer.append("<a class=\"");
		buffer.append("button_menu_carte button_menu_carte_cancel button_menu_carte_"
				+ LanguageBundles.getLanguage().toLowerCase());
		buffer.append("\" href=\"");
		buffer.append("javascript:jsGo.go('goBack')");
		buffer.append("\">\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		// The middle button gets button_menu_carte_deselect_all when allSelected is true and
		// button_menu_carte_select_all otherwise. Either way, its href calls menuCarteSelectAll,
		// which this page's markup does not define.
		final String otherClass =
				"button_menu_carte "
						+ (allSelected ? "button_menu_carte_deselect_all" : "button_menu_carte_select_all")
						+ " button_menu_carte_" + LanguageBundles.getLanguage().toLowerCase();
		buffer.append(otherClass);
		buffer.append("\" href=\"");
		buffer.append("javascript:menuCarteSelectAll();");
		buffer.append("\">\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\"");
		buffer.append("button_menu_carte button_menu_carte_ok button_menu_carte_"
				+ LanguageBundles.getLanguage().toLowerCase());
		buffer.append("\" href=\"");
		// The ok button builds its URL through getGoUrl at click time, so the URL reflects the
		// boxes checked at that moment rather than the server-side state used to render the page.
		buffer.append("javascript:jsGo.go(getGoUrl())");
		buffer.append("\">\n");
		buffer.append("</a>\n");
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</div>\n");
		buffer.append("</div> \n");
		buffer.append("</div>\n");
		buffer.append("<script>\n");
		// Concatenating the array converts it with JavaScript's default comma join. Values A and B
		// give setMapFilter?checked=A,B; no checked box gives setMapFilter?checked= ; and a
		// checked services header with child C gives setMapFilter?checked=,C.
		buffer.append("\t\tfunction getGoUrl() {\n");
		buffer.append("\t\t\treturn 'setMapFilter?checked=' + menuCarteGetSelected(); \n");
		buffer.append("\t\t}\n");
		buffer.append("\t</script>\n");
		buffer.append("<script>\n");
		// Runs once the DOM is ready and calls, in this order, functions that this page does not
		// define. The scrollbar is added before the shadows are shown, and the two header input
		// states are set before the select-all bindings and onChangeInputMenuCarte are attached.
		buffer.append("\t\t$(document).ready(function(){\n");
		buffer.append("\t\t\tpreventGhostClick(500);\n");
		buffer.append("\t\t\tsetMenuCarteArticleHeight();\n");
		buffer.append("\t\t\taddScrollbar('.scroller');\n");
		buffer.append("\t\t\tpreventNiceScrollFocus();\n");
		buffer.append("\t\t\tshowScrollerShadow();\n");
		buffer.append("\t\t\tsetHistoryInputState();\n");
		buffer.append("\t\t\tsetServicesInputState();\n");
		buffer.append("\t\t\tbindSelectAllHistory();\n");
		buffer.append("\t\t\tbindSelectAllServices();\n");
		buffer.append("\t\t\tonChangeInputMenuCarte();\n");
		buffer.append("\t\t\tbindMainMenuHover();\n");
		buffer.append("\t\t\tbindButtonMenuCarteHover();\n");
		buffer.append("\t\t});\n");
		buffer.append("\t</script>\n");
		buffer.append("</body>\n");

		buffer.append("</html>\n");

		// Nothing in this method is cached, so every call rebuilds the full page string from the
		// current filter store before it is wrapped with currentId.
		return new HtmlPageResponse(buffer.toString(), currentId);
	}

	/**
	 * Appends active_fix, separated by a space, to whatever class the superclass returns; a base
	 * class X becomes X active_fix.
	 */
	@Override
	protected String getCarteMenuClass(final RequestContext context)
	{
		return super.getCarteMenuClass(context) + " active_fix";
	}

	/**
	 * Always returns false, so createView writes the map entry without an href, and any other
	 * caller of this hook on a MapMenuPage also receives false.
	 */
	@Override
	protected boolean isCarteMenuEnabled(final RequestContext context)
	{
		return false;
	}

}
