/*
 * Renders the list screen as one complete HTML page string. createView fetches its helpers from
 * the request context by type and writes the head, with asset URIs resolved through the geo model.
 * It then writes the main menu, where inherited methods give each entry its CSS class and decide
 * whether it gets a link, followed by three columns of category links filled from the filter
 * catalog. The two overrides at the bottom change only the list entry of that menu: it gets an
 * extra class and no link. A toggle read from the request decides whether the favourites entry is
 * written at all.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.discover.FilterCatalog;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.font.FontSizeController;
import com.briravio.render.LanguageBundles;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.resource.GeoModel;

/**
 * Page helper for the list screen; it reuses the menu class and menu enabling methods it inherits,
 * overriding only those for the list entry, so all other entries render as the parent decides.
 */
public class ListPage extends PoiViewHelper {

	/**
	 * Builds the full document top to bottom in a single buffer and wraps it once at the end.
	 * Helpers are looked up from the request on every call, so nothing is cached between requests.
	 */
	@Override
	public PageResponse createView(Collectable collectable, RequestContext req) {
		// rc is the same request object as req under another name; every later lookup and menu
		// helper call goes through rc.
		RequestContext rc = (RequestContext) req;
		// The geo model comes from the portal configuration and is used only to turn site-relative
		// paths such as /css/reset.min.css into the URIs written into link, script and img tags;
		// every call here passes true as the second argument.
		GeoModel model = (GeoModel) ((PortalConfig) rc.findByType(PortalConfig.class))
				.getGeoMap();
		// The font size controller may be absent from the request; the body class expression
		// further down falls back to fontSize_M when this lookup yields null, so the page still
		// gets a font size class.
		FontSizeController fscontroller = (FontSizeController) rc
				.findByType(FontSizeController.class);
		// The catalog supplies both the id placed in each category link and the visible label,
		// read by fixed index.
		FilterCatalog catalog = (FilterCatalog) rc.findByType(FilterCatalog.class);
		// Unlike the font size controller, the toggle is dereferenced right away, so this lookup
		// must find an instance.
		Toggle toggle = (Toggle) rc.findByType(Toggle.class);
		// When the toggle reports enabled, tourOff is true and the favourites menu entry is left
		// out entirely; when it reports disabled, the entry is written as usual.
		boolean tourOff = toggle.isEnabled();
		
		// All markup is appended to this one buffer and turned into a string only when the
		// response is built, so the append order is exactly the order of the HTML.
		StringBuffer sb = new StringBuffer();
		// Writes the doctype, the head with two stylesheets and four scripts, the opening body
		// with the page class plus the font size class, and the start of the menu up to the open
		// tag of the map entry. The ready handler at the end of the body calls functions that must
		// come from these scripts, so they are loaded here in the head.
		sb.append("<!doctype html>\n")
				.append("<html lang=\"fr\">\n")
				.append("<head>\n")
				.append("<meta charset=\"UTF-8\">\n")
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n")
				.append("<link type=\"text/css\" href=\"")
				.append(model.resolveUri("/css/reset.min.css", true))
				.append("\" rel=\"stylesheet\">\n")
				.append("<link type=\"text/css\" href=\"")
				.append(model.resolveUri("/css/layout.min.css", true))
				.append("\" rel=\"stylesheet\">\n")
				.append("<script type=\"text/javascript\" src=\"")
				.append(model.resolveUri("/js/jquery.min.js", true))
				.append("\"></script>\n")
				.append("<script type=\"text/javascript\" src=\"")
				.append(model.resolveUri("/js/jquery.nicescroll.min.js", true))
				.append("\"></script>\n")
				.append("<script type=\"text/javascript\" src=\"")
				.append(model.resolveUri("/js/quo.min.js", true))
				.append("\"></script>\n")
				.append("<script type=\"text/javascript\" src=\"")
				.append(model.resolveUri("/js/briravio.min.js", true))
				.append("\"></script>\n")
				.append("</head>\n")
				.append("<body class=\"")
				.append("pageListe "
						+ ((fscontroller != null) ? fscontroller
								.getBodyClass() : "fontSize_M"))
				.append("\">\n")
				.append("<div class=\"wrapper\">\n")
				.append("<nav class=\"main_menu\">\n")
				.append("<div class=\"main_menu_wrapper\">\n")
				.append("<a class=\"")
				.append(getCarteMenuClass(rc))
				.append("\"");
		// The href attribute is added inside the still-open anchor tag, so it must be appended
		// before the closing bracket written next; when the map entry is disabled, the anchor
		// carries only its class and is not clickable.
		if (isCarteMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('./getMapIFoiList')")
			.append("\"");
		}
		// Closes the map anchor tag and writes its label, then opens the list entry anchor with
		// the class from this class's override, which adds active_fix.
		sb.append(">\n")
				.append("<div class=\"main_menu_item_wrapper\">\n")
				.append("<div class=\"main_menu_item_image\">\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_item_text\">")
				.append(LanguageBundles.lookup("menu.map"))
				.append("</div>\n")
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"")
				.append(getListeMenuClass(rc))
				.append("\"");
		// isListMenuEnabled is overridden below to return false, so on this page the list entry
		// never receives an href.
		if (isListMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('getDiscover')")
			.append("\"");
		}
		// Closes the list anchor, writes its label, and opens the around-me entry with its
		// inherited class.
		sb.append(">\n")
				.append("<div class=\"main_menu_item_wrapper\">\n")
				.append("<div class=\"main_menu_item_image\">\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_item_text\">")
				.append(LanguageBundles.lookup("menu.list"))
				.append("</div>\n")
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"")
				.append(getAroundMenuClass(rc))
				.append("\"");
		// The around-me link is written only when the inherited check allows it, following the
		// same class-then-optional-href pattern as every menu entry.
		if (isAroundMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('getAroundMe')")
			.append("\"");
		}
		// Closes the around-me anchor and opens the park entry; its link, when present, goes to a
		// fixed info page id with from=parcHd.
		sb.append(">\n")
				.append("<div class=\"main_menu_item_wrapper\">\n")
				.append("<div class=\"main_menu_item_image\">\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_item_text\">")
				.append(LanguageBundles.lookup("menu.aroundMe"))
				.append("</div>\n")
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"")
				.append(getParcHdMenuClass(rc))
				.append("\"");
		// As with the other entries, a disabled park entry keeps its class and label but has no
		// link.
		if (isParcHdMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('getInfoFoi?id=20000-parcplus&from=parcHd')")
			.append("\"");
		}
		// Ends the park entry; everything up to the favourites check is always written.
		sb.append(">\n")
				.append("<div class=\"main_menu_item_wrapper\">\n")
				.append("<div class=\"main_menu_item_image\">\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_item_text\">")
				.append(LanguageBundles.lookup("menu.parkHd"))
				.append("</div>\n")
				.append("</div>\n")
				.append("</a>\n");
		// The favourites entry, label included, is written only when tourOff is false; otherwise
		// the menu moves straight from the park entry to the info entry.
		if (!tourOff) {
			sb.append("<a class=\"")
			.append(getFavorisMenuClass(rc))
			.append("\"");
			// Within a shown favourites entry, the link still depends on the inherited enabled
			// check, so the entry can appear without being clickable.
			if (isFavorisMenuEnabled(rc)) {
				sb.append(" href=\"")
				.append("javascript:jsGo.go('getFavorites')")
				.append("\"");
			}
			// Closes the favourites anchor; unlike the other entries it ends without a newline,
			// which affects only the whitespace in the output.
			sb.append(">\n")
					.append("<div class=\"main_menu_item_wrapper\">\n")
					.append("<div class=\"main_menu_item_image\">\n")
					.append("</div>\n")
					.append("<div class=\"main_menu_item_text\">")
					.append(LanguageBundles.lookup("menu.favorites"))
					.append("</div>\n")
					.append("</div>\n")
					.append("</a>");
		}
		// The info entry is always written, whatever the toggle says, and links to a fixed info
		// page id with from=infos.
		sb.append("<a class=\"")
				.append(getInfoMenuClass(rc))
				.append("\"");
		// Same pattern: the href goes inside the open tag only when the info entry is enabled.
		if (isInfoMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('getInfoFoi?id=20000-infospratiques&from=infos')")
			.append("\"");
		}
		// Ends the info entry, adds an empty last menu item, closes the item wrapper and opens the
		// footer, where the back and about anchors have class attributes but no label text.
		sb.append(">\n")
				.append("<div class=\"main_menu_item_wrapper\">\n")
				.append("<div class=\"main_menu_item_image\">\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_item_text\">")
				.append(LanguageBundles.lookup("menu.infos"))
				.append("</div>\n")
				.append("</div>\n")
				.append("</a>\n")
				.append("<div class=\"main_menu_item  main_menu_item_last\">\n")
				.append("<div class=\"main_menu_item_wrapper\">\n")
				.append("</div>\n")
				.append("</div>\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_footer\">\n")
				.append("<div class=\"main_menu_back_about_wrapper\">\n")
				.append("<a class=\"")
				.append(getBackMenuClass(rc))
				.append("\"");
		// The back anchor calls goBack only when enabled; otherwise it is an inert element styled
		// by its class.
		if (isBackMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('goBack')")
			.append("\"");
		}
		// Closes the back anchor and opens the about anchor, whose link points at a fixed credits
		// page id.
		sb.append(">\n")
				.append("</a>\n")
				.append("<a class=\"")
				.append(getAboutMenuClass(rc))
				.append("\"");
		// The about link is written only when its inherited check allows it.
		if (isAboutMenuEnabled(rc)) {
			sb.append(" href=\"")
			.append("javascript:jsGo.go('getInfoFoi?id=40000-credits')")
			.append("\"");
		}
		// Writes the rest of the page in one chain. It closes the footer and adds the app name
		// title, closes the menu, and writes the content header with the list icon and title. The
		// scroller then holds three columns of category links, each pointing to getInfoFoi with
		// the catalog id and from=list and showing the catalog label. The first column uses
		// catalog indexes 0 to 6. The second and third each begin with a standalone entry, index 7
		// or 17, followed by a block holding indexes 9 to 16 or 19 to 29. A ready handler then
		// sets up ghost-click suppression, the article height, the scrollbar, its shadows and the
		// menu hover.
		sb.append(">\n")
				.append("</a>\n")
				.append("<div class=\"clear\"></div>\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_title\">\n")
				.append("<div class=\"main_menu_title_wrapper\">\n")
				.append("<div class=\"main_menu_title_first_line\">")
				.append(LanguageBundles.lookup("menu.appName1"))
				.append("</div>\n")
				.append("</div>\n")
				.append("<div class=\"main_menu_title_align_fix\"></div>\n")
				.append("</div>\n")
				.append("</div>\n")
				.append("<div class=\"clear\"></div>\n")
				.append("</nav> \n")
				.append("<div class=\"main_content\">\n")
				.append("<div class=\"main_content_title_wrapper\">\n")
				.append("<div class=\"main_content_title_image\">\n")
				.append("<img src=\"")
				.append(model.resolveUri("/images/main_menu/liste.png", true))
				.append("\" alt=\"\">\n")
				.append("</div>\n")
				.append("<div class=\"main_content_title_text\">")
				.append(LanguageBundles.lookup("list.title"))
				.append("</div>\n")
				.append("</div>\n")
				.append("<div class=\"scroller_shadow_top  display_none\">\n")
				.append("</div>\n")
				.append("<div class=\"main_content_title_wrapper_border\">\n")
				.append("</div>\n")
				.append("<article class=\"scroller\">\n")
				.append("<div class=\"list_column\">\n")
				.append("<a class=\"list_column_element  list_column_element_nature\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(0) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(0))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_activites\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(1) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(1))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_musique\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(2) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(2))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_parchd\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(3) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(3))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_sports\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(4) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(4))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_expositions\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(5) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(5))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_evenements_visite\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(6) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(6))
				.append("</div>\n")
				.append("</a>\n")
				.append("</div>\n")
				.append("<div class=\"list_column\">\n")
				.append("<a class=\"list_column_element  list_column_element_histoire\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(7) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(7))
				.append("</div>\n")
				.append("</a>\n")
				.append("<div class=\"list_column_block\">\n")
				.append("<a class=\"list_column_element  list_column_element_artillerie\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(9) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(9))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_evenements\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(10) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(10))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_monuments\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(11) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(11))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_panneaux\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(12) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(12))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_patrimoine\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(13) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(13))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_personnages\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(14) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(14))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_plaques\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(15) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n").append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(15))
				.append("</div>\n").append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_toponymie\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(16) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n").append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(16))
				.append("</div>\n").append("</a>\n").append("</div>\n").append("</div>\n")
				.append("<div class=\"list_column\">\n")
				.append("<a class=\"list_column_element  list_column_element_services\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(17) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(17))
				.append("</div>\n")
				.append("</a>\n")
				.append("<div class=\"list_column_block\">\n")
				.append("<a class=\"list_column_element  list_column_element_circulation\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(19) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(19))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_stationnement\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(20) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(20))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_stationnement_velo\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(21) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(21))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_toilettes\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(22) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(22))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_eau\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(23) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(23))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_securite\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(24) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(24))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_internet\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(25) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(25))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_restauration\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(26) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(26))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_boutiques\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(27) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(27))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_telephones\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(28) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(28))
				.append("</div>\n")
				.append("</a>\n")
				.append("<a class=\"list_column_element  list_column_element_groupes\" href=\"javascript:jsGo.go('getInfoFoi?id="
						+ catalog.getId(29) + "&from=list')\">\n")
				.append("<div class=\"list_column_element_image\">\n")
				.append("</div>\n")
				.append("<div class=\"list_column_element_text\">")
				.append(catalog.getLabel(29))
				.append("</div>\n").append("</a>\n").append("</div>\n").append("</div>\n")
				.append("<div class=\"clear\"></div>\n").append("</article>\n")
				.append("<div class=\"scroller_shadow_bottom  display_none\">\n")
				.append("</div>\n").append("</div> \n").append("</div>\n")
				.append("<script>\n").append("\t\t$(document).ready(function(){\n")
				.append("\t\t\tpreventGhostClick(500);\n").append("\t\t\tsetArticleHeight();\n")
				.append("\t\t\taddScrollbar('.scroller');\n")
				.append("\t\t\tpreventNiceScrollFocus();\n").append("\t\t\tshowScrollerShadow();\n")
				.append("\t\t\tbindMainMenuHover();\n").append("\t\t});\n").append("\t</script>\n")
				.append("</body>\n").append("</html>\n");
		// The response carries the finished markup together with the collectable passed in, which
		// page building itself never reads.
		return new HtmlPageResponse(sb.toString(), collectable);
	}
	
	// The list entry is the current page, so it gets no link.
	@Override
	protected boolean isListMenuEnabled(RequestContext rc){
		// createView checks this before writing the list entry's href, so the list anchor is
		// written with only its class attribute.
		return false;
	}

	/**
	 * Adds the active marker to the list entry's class, while every other menu entry keeps the
	 * parent's class unchanged.
	 */
	@Override
	protected String getListeMenuClass(RequestContext rc) {
		// Starts from whatever class the parent computes for the list entry, so any state it
		// encodes is kept.
		String cl =  super.getListeMenuClass(rc);
		// Appends with a leading space, so a parent value of main_menu_item becomes main_menu_item
		// active_fix; the compound assignment only changes the local variable, and its value is
		// what gets returned.
		return cl += " active_fix";
	}
}
