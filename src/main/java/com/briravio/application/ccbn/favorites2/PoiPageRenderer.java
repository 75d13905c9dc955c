package com.briravio.application.ccbn.favorites2;

import com.briravio.android.SoundPlayer;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.favorite.FavoriStore;
import com.briravio.font.FontSizeController;
import com.briravio.render.LanguageBundles;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.PortalRequest;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.file.FileResource;
import com.briravio.portal.tree.Attribute;
import com.briravio.portal.tree.Document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the complete HTML page for one POI as a single string: head with styles and scripts, side
 * menu, title bar, toolbar, thumbnail slideshow, optional audio player, text, and optional
 * full-screen slideshow and video scripts.
 */
public class PoiPageRenderer extends PoiViewHelper {
	@Override
	public PageResponse createView(Collectable aItem, PortalRequest aRequest) throws PortalException {
		// get tools
		RequestContext context = (RequestContext) aRequest;
		Document item = (Document) aItem;
		PortalConfig config = (PortalConfig) context.get(PortalConfig.class);
		GeoModel model = (GeoModel) config.getGeoMap();
		GeoModel map = (GeoModel) context.get(GeoModel.class);
		FontSizeController controller = (FontSizeController) context.get(FontSizeController.class);
		FavoriStore store = (FavoriStore) context.get(FavoriStore.class);
		Toggle toggle = (Toggle) context.get(Toggle.class);

		// renderer
		StringBuffer buffer = new StringBuffer();

		// determine some flags
		boolean isInSimpleMode = toggle.isEnabled();

		// extract a few fields of interest

		// titre du POI
		String title = item.getTitle();

		Map params = (Map) context.get(Map.class);

		// collect slideshow items
		List<SlideItem> slideshow = null;
		ParamContainer pois = null;

		Attribute attr = item.getAttribute(1);
		// Attribute 1 is only treated as a slideshow when its name is exactly "diaporama.swf". Its
		// value is decoded with the params that the config registers under that name, and a failed
		// decode aborts the whole page with code 3.
		if (attr != null && attr.getCode() != null && attr.getCode().length() != 0 && attr.getCode().equals("diaporama.swf")) {
			pois = config.getParams(attr.getCode());
			if (!pois.decode(attr.getTitle()))
				throw new PortalException(3,
						"poi diaporama can't be decoded");

			slideshow = getResolvedSlideshow(pois, map);
		}

		// Fallback when there is no slideshow attribute or it resolves to nothing: one slide using
		// the default image and default size. From here on the slideshow always has at least one
		// entry, which the thumbnail loop relies on.
		if (slideshow == null || slideshow.size() == 0) {
			slideshow = new ArrayList<SlideItem>(1);
			SlideItem item1 = new SlideItem();
			item1.url = model.getUrl(defaultImage, true);
			item1.index = 0;
			item1.width = defaultWidth;
			item1.height = defaultHeight;
			slideshow.add(item1);
		}
		// extract slide pause time
		int pauseTime = 3000;
		// Only the fallback builds a single-entry list, so more than one slide means attribute 1
		// was decoded and pois holds its params. This must run before pois is reassigned for
		// attribute 2. With zero or one slide the pause stays at 3000.
		if (slideshow != null && slideshow.size() > 1)
			pauseTime = getPauseTime(pois);

		// collect list items
		List<SlideItem> list = null;
		boolean hasList = false;
		// The full-screen list comes from attribute 2 under the same "diaporama.swf" rule. It
		// reuses pois, so the slideshow params are lost after this point.
		attr = item.getAttribute(2);
		if (attr != null && attr.getCode() != null && attr.getCode().length() != 0 && attr.getCode().equals("diaporama.swf")) {
			pois = config.getParams(attr.getCode());
			if (!pois.decode(attr.getTitle()))
				throw new PortalException(3,
						"list diaporama can't be decoded");

			list = getResolvedSlideshow(pois, map);
			// An attribute that decodes to an empty list counts as no list. The full-screen
			// globals, image array and full-screen container are then all left out.
			hasList = list != null && list.size() != 0;
		}
		
		// get flags
		String temp = (String) params.get("onresume");
		// Any non-empty value sets a flag, so "0" or "false" still count as set. Only a missing or
		// empty parameter leaves the flag false.
		boolean paused = temp != null && temp.length() != 0 ? true : false;
		temp = (String) params.get("pushed");
		boolean hasPushed = temp != null && temp.length() != 0 ? true : false;
		temp = (String) params.get("gb");
		boolean continueGb = temp != null && temp.length() != 0 ? true : false;
		
		// audio message field
		SlideInfo audioInfo = buildImageInfo(item, 3, false);
		// Audio needs both the info from field 3 and a URL that the map can resolve. Otherwise the
		// player markup and the audioUrl script are skipped.
		boolean hasAudio = audioInfo != null && map.getUrl(audioInfo.path, true) != null;
		
		// A resumed page does not restart its audio on its own.
		if (hasAudio && paused)
			audioInfo.autoPlay = false;

		// video message field
		FlashInfo videoInfo = buildTimedImage(item, 4);
		// Video uses field 4 and follows the same rule as audio: it needs info and a resolvable
		// path.
		boolean hasVideo = videoInfo != null && map.getUrl(videoInfo.path, true) != null;
		
		// Video autoplay is turned off when the page is resumed or continued through "gb". The
		// default sound below is played only when neither applies.
		if (hasVideo && (paused || continueGb))
			videoInfo.autoPlay = false;
		
		// pushed page, neither resumed nor continued: hand the default sound to the player
		if (hasPushed && !paused && !continueGb)
			SoundPlayer.play(((FileResource) config.getGeoMap()).getAbsolutePath2(config.getDefaultSound()));

		buildInfoRequest(item, 10, 4, params);

		// hasExtra chooses the title bar layout: detail text alone, or a separator plus an extra
		// image and hours.
		boolean hasExtra = this.getPoiExtra(item, context) != null;
		
		// arity must equal the number of toolbar buttons rendered below, because it becomes the
		// toolbar_N class. Each increment mirrors one conditional anchor. For example, full mode
		// with a video and a POI URL gives 3, which renders "toolbar  toolbar_3". Adding a button
		// without counting it here breaks the layout class.
		int arity = 0;
		if (!isInSimpleMode)
			++arity;
		if (this.getCategory1FoiUrl(item, context) != null)
			++arity;
		if (hasVideo)
			++arity;
		if (this.getCategory2FoiUrl(item, context) != null)
			++arity;
		if (this.getPoiUrl(item) != null)
			++arity;
		if (this.getCategory3FoiUrl(item, context) != null)
			++arity;
		if (this.getCategory4FoiUrl(item, context) != null)
			++arity;
		if (this.getParcHdFoiUrl(item, context) != null)
			++arity;
		
		// assemble page
		buffer.append("<!doctype html>\n");
		buffer.append("<html lang=\"fr\">\n");
		buffer.append("<head>\n");
		buffer.append("<meta charset=\"UTF-8\">\n");
		buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
		buffer.append("<link type=\"text/css\" href=\""); buffer.append(model.getUrl("/css/reset.min.css", true)); buffer.append("\" rel=\"stylesheet\">\n");
		buffer.append("<link type=\"text/css\" href=\""); buffer.append(model.getUrl("/css/layout.min.css", true)); buffer.append("\" rel=\"stylesheet\">\n");
		// These inline scripts come before the library scripts and well before the document-ready
		// handler at the end of the body. Globals such as audioUrl must already exist when that
		// handler runs.
		buffer.append("<script>"); buffer.append(buildFlagsScriptWithAudio(true, hasList, hasAudio)); buffer.append("</script>\n");
		buffer.append("<script>"); buffer.append(buildSwiperScript(slideshow, pauseTime)); buffer.append("</script>");
		// The full-screen globals are declared only when a list exists, matching the full-screen
		// container emitted near the end of the body.
		if(hasList) {
			buffer.append("<script>\n");
			buffer.append("\t\tvar swiperFull;\n");
			buffer.append("\t\tvar checkIfCurrentSlideIsLastSlide = 0;\n");
			buffer.append("\t</script>");
		}
		if (hasList) {buffer.append("<script>"); buffer.append(buildImageArrayScript(list)); buffer.append("</script>");}
		if (hasAudio) {
			buffer.append("<script>");
			// audioUrl is declared only with audio. The ready handler calls displayPlayerAudio
			// only under hasAudio.
			buffer.append("var audioUrl = '" + map.getUrl(audioInfo.path, true) + "';");
			buffer.append("</script>");	
		}
		buffer.append("<script type=\"text/javascript\" src=\"");buffer.append(model.getUrl("/js/jquery.min.js", true));buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");buffer.append(model.getUrl("/js/jquery.nicescroll.min.js", true));buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");buffer.append(model.getUrl("/js/quo.min.js", true));buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");buffer.append(model.getUrl("/js/idangerous.swiper.min.js", true));buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");buffer.append(model.getUrl("/js/jquery.jplayer.min.js", true));buffer.append("\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"");buffer.append(model.getUrl("/js/briravio.min.js", true));buffer.append("\"></script>\n");
		buffer.append("</head>\n");
		// Without a font size controller the page falls back to the medium size class.
		buffer.append("<body class=\"" + (controller != null ? controller.getBodyClass() : "fontSize_M") + " pagePoi" + "\">\n");

		buffer.append("<div class=\"wrapper\">\n");

		// menu
		buffer.append("<nav class=\"main_menu\">\n");
		buffer.append("<div class=\"main_menu_wrapper\">\n");

		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getCarteMenuClass(context) + "\"");
		// A disabled menu entry is still rendered with its class, but without an href, so it shows
		// and does nothing. The same pattern applies to every menu link below.
		if (PoiViewHelper.isMapMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('./getMapIFoiList')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");buffer.append(LanguageBundles.lookup("menu.map"));buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getListeMenuClass(context) + "\"");
		if (PoiViewHelper.isListMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('getDiscover')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");buffer.append(LanguageBundles.lookup("menu.list"));buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getAroundMenuClass(context) + "\"");
		if (PoiViewHelper.isAroundMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('getAroundMe')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");buffer.append(LanguageBundles.lookup("menu.aroundMe"));buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");
		
		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getParcHdMenuClass(context) + "\"");
		if (PoiViewHelper.isParcHdMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('getInfoFoi?id=20000-parcplus&from=parcHd')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");buffer.append(LanguageBundles.lookup("menu.parkHd"));buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		// not in simple mode
		if (!isInSimpleMode) {
			buffer.append("<a class=\""); buffer.append(PoiViewHelper.getFavorisMenuClass(context) + "\"");
			if (PoiViewHelper.isFavorisMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('getFavorites')");buffer.append("\"");}
			buffer.append(">\n");
			buffer.append("<div class=\"main_menu_item_wrapper\">\n");
			buffer.append("<div class=\"main_menu_item_image\">\n");
			buffer.append("</div>\n");
			buffer.append("<div class=\"main_menu_item_text\">");buffer.append(LanguageBundles.lookup("menu.favorites"));buffer.append("</div>\n");
			buffer.append("</div>\n");
			buffer.append("</a>");
		}

		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getInfoMenuClass(context) + "\"");
		if (PoiViewHelper.isInfoMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('getInfoFoi?id=20000-infospratiques&from=infos')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("<div class=\"main_menu_item_image\">\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_item_text\">");buffer.append(LanguageBundles.lookup("menu.infos"));buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("</a>\n");

		// An empty trailing item closes the menu list visually.
		buffer.append("<div class=\"main_menu_item  main_menu_item_last\">\n");
		buffer.append("<div class=\"main_menu_item_wrapper\">\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("<div class=\"main_menu_footer\">\n");
		buffer.append("<div class=\"main_menu_back_about_wrapper\">\n");

		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getBackMenuClass(context) + "\"");
		if (PoiViewHelper.isBackMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('goBack')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("</a>\n");

		buffer.append("<a class=\""); buffer.append(PoiViewHelper.getAboutMenuClass(context) + "\"");
		if (PoiViewHelper.isAboutMenuEnabled(context)) {buffer.append(" href=\"");buffer.append("javascript:jsGo.go('getInfoFoi?id=40000-credits')");buffer.append("\"");}
		buffer.append(">\n");
		buffer.append("</a>\n");

		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"main_menu_title\">\n");
		buffer.append("<div class=\"main_menu_title_wrapper\">\n");
		buffer.append("<div class=\"main_menu_title_first_line\">"); buffer.append(LanguageBundles.lookup("menu.appName1"));buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_menu_title_align_fix\"></div>\n");
		buffer.append("</div>\n");

		buffer.append("</div>\n");

		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</nav> \n");

		// main content
		buffer.append("<div class=\"main_content\">\n");

		// title bar
		buffer.append("<div class=\"main_content_title_wrapper\">\n");
		buffer.append("<div class=\"main_content_title_image\">\n");
		buffer.append("<img src=\""); buffer.append(this.getPoiLabel(item, context)); buffer.append("\" alt=\"\">\n");
		buffer.append("</div>\n");
		if (!hasExtra) {
			buffer.append("<div class=\"main_content_title_text  main_content_title_text_categorie\">");buffer.append(this.getPoiDetail(item, context));buffer.append("</div>");
		}
		if (hasExtra) {
			buffer.append("<div class=\"main_content_title_separation\"></div>");
			buffer.append("<div class=\"main_content_title_image\">\n");
			buffer.append("<img src=\""); buffer.append(this.getPoiExtra(item, context)); buffer.append("\" alt=\"\">\n");
			buffer.append("</div>");
			buffer.append("<div class=\"main_content_title_text\">");buffer.append(this.getPoiHours(item, context));buffer.append("</div>");
		}
		buffer.append("</div>\n");
		buffer.append("<div class=\"main_content_title_wrapper_border\">\n");
		buffer.append("</div>\n");

		buffer.append("<article>\n");
		buffer.append("<div class=\"poi_content_wrapper\">\n");
		buffer.append("<h1 class=\"poi_title\">"); buffer.append(title);buffer.append("</h1>\n");
		buffer.append("<div class=\"poi_title_border_bottom\">\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"poi_left_column\">\n");

		// The class string yields a double space, as in "toolbar  toolbar_4". Only the numeric
		// suffix carries meaning.
		buffer.append("<div class=\""); buffer.append("toolbar" + " " + " toolbar_" + arity);buffer.append("\">\n");

		// The buttons appear in a different order than they are counted for arity. Only the total
		// has to match.
		if (this.getParcHdFoiUrl(item, context) != null) {
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_animation");buffer.append("\" href=\"");buffer.append("javascript:jsGo.go('" + this.getParcHdFoiUrl(item, context) + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (this.getCategory1FoiUrl(item, context) != null) {
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_jeu");buffer.append("\" href=\"");buffer.append("javascript:jsGo.go('" + this.getCategory1FoiUrl(item, context) + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (hasVideo) {
			// pv() is defined only in the video script at the end of the body, and that script is
			// emitted under the same hasVideo condition.
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_video");buffer.append("\" href=\"");buffer.append("javascript:pv()");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (this.getCategory2FoiUrl(item, context) != null) {
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_photo");buffer.append("\" href=\"");buffer.append("javascript:jsGo.go('" + this.getCategory2FoiUrl(item, context) + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (this.getPoiUrl(item) != null) {
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_situer");buffer.append("\" href=\"");buffer.append("javascript:jsGo.go('" + this.getPoiUrl(item) + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (!isInSimpleMode) {
			// With no favorites store, the item is shown as not yet a favorite. The dialog
			// receives the item id either way.
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + (store != null && store.isFavori(item.getSource()) ? "toolbar_element_favoris_moins" : "toolbar_element_favoris"));buffer.append("\" href=\"");buffer.append("javascript:favoriteDialog.showAlertDialog('" + item.getSource() + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (this.getCategory3FoiUrl(item, context) != null) {
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_360");buffer.append("\" href=\"");buffer.append("javascript:jsGo.go('" + this.getCategory3FoiUrl(item, context) + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}

		if (this.getCategory4FoiUrl(item, context) != null) {
			buffer.append("<a class=\""); buffer.append("toolbar_element" + " " + " toolbar_element_plus");buffer.append("\" href=\"");buffer.append("javascript:jsGo.go('" + this.getCategory4FoiUrl(item, context) + "')");buffer.append("\">\n");
			buffer.append("</a>");
		}
		
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</div>\n");
		
		buffer.append("<div class=\"diaporama_thumb_wrapper\">\n");
		buffer.append("<div class=\"swiper-container\">\n");
		buffer.append("<div class=\"swiper-wrapper\">\n");
		// The slideshow is never empty here. A null entry still produces an empty slide div, so
		// the slide count stays aligned with the list.
		Iterator<SlideItem> iter = slideshow.listIterator();
		while (iter.hasNext()) {
			SlideItem item1 = iter.next();
			buffer.append("<div class=\"swiper-slide\">\n");
			if (item1 != null)
				buffer.append("<img src=\"" + item1.url + "\">");
			buffer.append("</div>\n");
		}
		buffer.append("</div>\n");

		buffer.append("<div class=\"swiper-loupe\">\n");
		buffer.append("<a href=\"javascript:openDiaporamaFullscreen();\">\n");
		buffer.append("</a>\n");
		buffer.append("</div>\n");
		buffer.append("</div> \n");
		buffer.append("<div class=\"swiper-pagination\"></div>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");

		buffer.append("<div class=\"poi_right_column\">\n");
		buffer.append("<div class=\"scroller\">\n");
		if (hasAudio) {
			// The player starts hidden through display_none. The script side fills and shows it
			// via displayPlayerAudio.
			buffer.append("<div class=\"jp-jplayer-audio-wrapper  display_none\">\n");
			buffer.append("<div id=\"jquery_jplayer_1\" class=\"jp-jplayer\"></div>\n");
			buffer.append("<div id=\"jp_container_1\" class=\"jp-audio\">\n");
			buffer.append("<div class=\"jp-type-single\">\n");
			buffer.append("<div class=\"jp-gui jp-interface\">\n");
			buffer.append("<ul class=\"jp-controls\">\n");
			buffer.append("<li><a class=\"jp-play\" href=\"javascript:;\" tabindex=\"1\">play</a></li>\n");
			buffer.append("<li><a class=\"jp-pause\" href=\"javascript:;\" tabindex=\"1\">pause</a></li>\n");
			buffer.append("</ul>\n");
			buffer.append("<div class=\"jp-progress\">\n");
			buffer.append("<div class=\"jp-seek-bar\">\n");
			buffer.append("<div class=\"jp-play-bar\"></div>\n");
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			buffer.append("<div class=\"jp-info\">\n");
			buffer.append("<div class=\"jp-current-time\"></div>\n");
			buffer.append("<div class=\"jp-time-slash\">/</div>\n");
			buffer.append("<div class=\"jp-duration\"></div>\n");
			buffer.append("<div class=\"clear\"></div>\n");
			buffer.append("</div>\n");
			buffer.append("<div class=\"clear\"></div>\n");
			buffer.append("</div>\n");
			buffer.append("<div class=\"jp-no-solution\">\n");
			buffer.append("<span>Update Required</span>\n");
			buffer.append("\t\t\t\t\t\t\t\t\t\t\tTo play the media you will need to either update your browser to a recent version or update your <a href=\"http://get.adobe.com/flashplayer/\" target=\"_blank\">Flash plugin</a>.\n");
			buffer.append("\t\t\t\t\t\t\t\t\t\t");
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			buffer.append("</div>\n");
			buffer.append("</div>");
		}
		// A null text renders as an empty paragraph rather than the word "null".
		buffer.append("<p>");buffer.append((item.getText() != null ? item.getText() : ""));buffer.append("</p>\n");
		buffer.append("</div>\n");
		buffer.append("</div>\n");
		buffer.append("<div class=\"clear\"></div>\n");
		buffer.append("</div>\n");
		buffer.append("</article>\n");

		buffer.append("<div class=\"scroller_shadow_bottom  display_none\">\n");
		buffer.append("</div>\n");

		buffer.append("</div> \n");
		if (hasList) {
			// The full-screen container starts hidden and its wrapper is empty. Its slides come
			// from the image array script emitted in the head.
			buffer.append("<div class=\"swiper-container-full  swiper-container-full-hidden\">\n");
			buffer.append("<div class=\"swiper-wrapper\"></div>\n");
			buffer.append("<div class=\"swiper-pagination\"></div>\n");
			buffer.append("<div class=\"swiper-loupe\">\n");
			buffer.append("<a href=\"javascript:closeDiaporamaFullscreen();\">\n");
			buffer.append("</a>\n");
			buffer.append("</div>\n");
			buffer.append("</div>");
		}

		buffer.append("</div>\n");
		// This ready handler runs after all markup exists. It depends on the globals set by the
		// head scripts: hasDiapo, the diapo size and delay, hasFS and hasAudio.
		buffer.append("<script>\n");
		buffer.append("\t\t$(document).ready(function(){\n");
		buffer.append("\t\t\tpreventGhostClick(500);\n");
		buffer.append("\t\t\tsetArticleHeight();\n");
		buffer.append("\t\t\tsetPoiColumnHeight();\n");
		buffer.append("\t\t\tif(hasDiapo) {\n");
		buffer.append("\t\t\t\tdisplayDiaporama(diapoWidth, diapoHeight);\n");
		buffer.append("\t\t\t\tinitDiaporamaThumb(diapoDelai, hasFS);\n");
		buffer.append("\t\t\t}\n");
		buffer.append("\t\t\tif (hasAudio)\n");
		buffer.append("\t\t\t{\n");
		buffer.append("\t\t\t\tdisplayPlayerAudio(audioUrl);\n");
		buffer.append("\t\t\t}\n");
		buffer.append("\t\t\taddScrollbar('.scroller');\n");
		buffer.append("\t\t\tpreventNiceScrollFocus();\n");
		buffer.append("\t\t\tshowScrollerShadow();\n");
		buffer.append("\t\t\tbindMainMenuHover();\n");
		buffer.append("\t\t\tbindLoupeHover();\n");
		buffer.append("\t\t\tbindToolbarHover();\n");
		buffer.append("\t\t});\n");
		buffer.append("\t</script>\n");
		
		// videoToPlay must be defined before pv() is called. Both are emitted only with video.
		if (hasVideo) {buffer.append("<script type=\"text/javascript\" language=\"JavaScript\">");buffer.append("var videoToPlay='" + videoInfo.path + "';");buffer.append("</script>");}
		
		if (hasVideo) {
			buffer.append("<script type=\"text/javascript\" language=\"JavaScript\">\n");
			
			// isPlayingVideo makes the toolbar button toggle between starting and stopping the
			// same video.
			buffer.append("\t\t\tvar isPlayingVideo = false;\n");
			buffer.append("\t\t\tfunction pv() { \n");
			buffer.append("\t\t\t\tif (!isPlayingVideo) {\n");
			buffer.append("\t\t\t\t\tvideoPlayer.playVideo(videoToPlay);\n");
			buffer.append("\t\t\t\t\tisPlayingVideo = true; \n");
			buffer.append("\t\t\t\t} else {\n");
			buffer.append("\t\t\t\t\tvideoPlayer.stop();\n");
			buffer.append("\t\t\t\t\tisPlayingVideo = false;\n");
			buffer.append("\t\t\t\t}\n");
			buffer.append("\t\t\t}\n");
			buffer.append("\t</script>");
		
		}
		
		buffer.append("</body>\n");
		buffer.append("</html>\n");

		// The response carries the original item along with the rendered page.
		return new HtmlPageResponse(buffer.toString(), aItem);
	}
}
