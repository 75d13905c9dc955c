/*
 * Renders a complete HTML page that lists points of interest built under the "favorite" key, and
 * returns it as an HtmlPageResponse tied to the incoming Collectable. createView turns the request
 * into a PoiRequest and a list of PoiItem, then reads page parameters and services from the
 * RequestContext: portal config, font size controller and a string map. These values decide the
 * side effects that run before any markup is built: playing a sound and registering the location
 * tree. The page has a head with CSS, JavaScript and scroll variables, a side menu, a scrolling
 * list of entries, and a ready script. The two overrides make the favorites menu entry highlighted
 * but without a link.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.android.SoundPlayer;
import com.briravio.font.FontSizeController;
import com.briravio.render.LanguageBundles;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.file.FileResource;
import com.briravio.tree.TreeConstants;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Page builder for the favorites list; inherits the POI conversion, item building, menu class and
 * enablement hooks, and distance formatting from PoiListProvider.
 */
public class FavoritesPage extends PoiListProvider {
	@Override
	public PageResponse createView(Collectable collectable, RequestContext portalRequest) 
	{
		// portalRequest must be a RequestContext. Any other RequestContext throws
		// ClassCastException here.
		RequestContext requestContext = (RequestContext)portalRequest;
		
		// Converts the collectable and context into the PoiRequest whose location and subtitle
		// drive the optional map buttons and the subtitle paragraph below.
		PoiRequest request = asPoi(collectable, requestContext);
		// The "favorite" argument selects which items are built; the returned list order is the
		// display order and fixes each entry's list_poi_element index.
		List<PoiItem> poiItems = buildPoiItems(request, requestContext, "favorite");
		
		boolean hasLocationItems = false;
		{
			// Each link of the chain is checked for null before size is read, so a missing
			// location, a missing tree or an empty tree all leave hasLocationItems false.
			if (null != request.location && null != request.location.tree && 0 != request.location.tree.size())
			{
				// When true, this flag does two things: it registers the location below and it
				// emits the map and AR buttons in the content title.
				hasLocationItems = true;
			}
		}
		
		PortalConfig portalConfig = requestContext.findByType(PortalConfig.class);
		// The object from getGeoMap must be a GeoModel, because every CSS, script and image URL in
		// the page is resolved through it.
		GeoModel geoModel = (GeoModel)portalConfig.getGeoMap();
		requestContext.findByType(GeoModel.class);
		
		// May be null; the body class step below then falls back to a default size class.
		FontSizeController fontSizeController = (FontSizeController)requestContext.findByType(FontSizeController.class);
		
	    StringBuffer page = new StringBuffer();
		    
	    boolean isOnResumeOpenSound;
	   
	    boolean showSplashScreen;
	    
	    {
	    	// The map is fetched by its raw type, so the string types of its keys and values are
	    	// not checked here.
	    	Map<String, String> pageParameters = requestContext.findByType(Map.class);
	    	String onResumeOpenSound = pageParameters.get("onresume");
	    	// A parameter counts as set only when it is present and non-empty, so "onresume=" with
	    	// an empty value behaves like no parameter at all.
	    	isOnResumeOpenSound = ((null != onResumeOpenSound)&&(0 != onResumeOpenSound.length()));
	    	String showSplashScreenString = pageParameters.get("pushed");
	    	showSplashScreen = ((null != showSplashScreenString)&&(0 != showSplashScreenString.length()));
	    	pageParameters.get("gb");
	    }
	    
	    // The sound plays only on a pushed request that is not a resume: pushed="1" with no
	    // onresume plays it, while pushed="1" with onresume="1" stays silent.
	    if (showSplashScreen&&(!isOnResumeOpenSound))
	    {
	    	// The same getGeoMap object is cast here to FileResource, so this branch needs it to
	    	// be both a GeoModel and a FileResource to resolve the default sound's path.
	    	SoundPlayer.play(((FileResource) portalConfig.getGeoMap()).getAbsolutePath2(portalConfig.getDefaultSound()));
	    }
		
		if (hasLocationItems)
		{
			// Registration happens before any HTML is produced, and only when the location tree
			// holds at least one item.
			requestContext.findByType(PortalServices.class).register(TreeConstants.defaultRegistry, request.location);
		}
		
		// A null result means no entry to scroll to; the head script then sets the flag to false
		// and omits the id variable.
		String elementIdToScrollTo = getSelectedElementId(poiItems, requestContext);
		
		page.append("<!doctype html>\n");
		page.append("<html lang=\"fr\">\n");

		{
			{// head
				page.append("<head>\n");
				{// meta
					page.append("<meta charset=\"UTF-8\">\n");
					page.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n");
				}
				{// Les fichiers CSS
					page.append("<link type=\"text/css\" href=\"");
					page.append(geoModel.resolveUri("/css/reset.min.css", true));
					page.append("\" rel=\"stylesheet\">\n");
					
					page.append("<link type=\"text/css\" href=\"");
					page.append(geoModel.resolveUri("/css/layout.min.css", true));
					page.append("\" rel=\"stylesheet\">\n");
				}
				{// Les fichiers JavaScript
					page.append("<script>");
					{// on doit connaitre l'id pour effectuer le scrolling
						// Emits globals that the ready script reads later: with no id the output
						// is just "var hasElementToScrollTo = false;", otherwise the flag is true
						// and the id is added inside single quotes.
						page.append
						(
							"var hasElementToScrollTo = " + ((null != elementIdToScrollTo) ? "true" : "false") + ";" +
							((null != elementIdToScrollTo) ? ("var elementIdToScrollTo = '" + elementIdToScrollTo + "';") : "")
						);
					}
					page.append("</script>\n");
					
					page.append("<script type=\"text/javascript\" src=\"");
					page.append(geoModel.resolveUri("/js/jquery.min.js", true));	
					page.append("\"></script>\n");
					
					page.append("<script type=\"text/javascript\" src=\"");
					page.append(geoModel.resolveUri("/js/jquery.nicescroll.min.js", true));	
					page.append("\"></script>\n");
					
					page.append("<script type=\"text/javascript\" src=\"");
					page.append(geoModel.resolveUri("/js/quo.min.js", true));	
					page.append("\"></script>\n");
					
					page.append("<script type=\"text/javascript\" src=\"");
					page.append(geoModel.resolveUri("/js/briravio.min.js", true));	
					page.append("\"></script>\n");
				}
				page.append("</head>\n");
			}
			
			{// body
				page.append("<body class=\"");
				// Without a font size controller the body gets "fontSize_M pageFavorisListe"; with
				// one, its class replaces fontSize_M and pageFavorisListe is always appended.
				page.append((null != fontSizeController ? fontSizeController.getBodyClass() : "fontSize_M") + " pageFavorisListe");
				page.append("\">\n");
				{// wrapper_width
					page.append("<div class=\"wrapper\">\n");
					{// main_menu
						page.append("<nav class=\"main_menu\">\n");
						{// main_menu_wrapper
							page.append("<div class=\"main_menu_wrapper\">\n");
							{// bouton_MaCarte
								page.append("<a class=\"");
								page.append(getCarteMenuClass(requestContext));
								page.append("\"");
								// Each menu button is written in every case, but the href is added
								// only when its enable hook returns true, so a disabled button is
								// visible and not clickable.
								if (isCarteMenuEnabled(requestContext))
								{						
									page.append(" href=\"");
									page.append("javascript:jsGo.go('" + "./getMapIFoiList" + "')");
									page.append("\"");
								}
								
								page.append(">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
										page.append("<div class=\"main_menu_item_image\">\n");
										page.append("</div>\n");
										page.append("<div class=\"main_menu_item_text\">");
										// Button labels come from LanguageBundles by key, so each
										// menu entry shows the text of the current language.
										page.append(LanguageBundles.lookup("menu.map"));
										page.append("</div>\n");
									page.append("</div>\n");
								page.append("</a>\n");
							}
							{// bouton_MaListe
								page.append("<a class=\"");
								page.append(getListeMenuClass(requestContext));
								page.append("\"");
								if (isListMenuEnabled(requestContext))
								{						
									page.append(" href=\"");
									page.append("javascript:jsGo.go('" + "getDiscover" + "')");
									page.append("\"");
								}
								
								page.append(">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
										page.append("<div class=\"main_menu_item_image\">\n");
										page.append("</div>\n");
										page.append("<div class=\"main_menu_item_text\">");
										page.append(LanguageBundles.lookup("menu.list"));
										page.append("</div>\n");
									page.append("</div>\n");
								page.append("</a>\n");
							}
							{// bouton_AutourDeMoi
								page.append("<a class=\"");
								page.append(getAroundMenuClass(requestContext));
								page.append("\"");
								if (isAroundMenuEnabled(requestContext))
								{						
									page.append(" href=\"");
									page.append("javascript:jsGo.go('" + "getAroundMe" + "')");
									page.append("\"");
								}
								
								page.append(">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
										page.append("<div class=\"main_menu_item_image\">\n");
										page.append("</div>\n");
										page.append("<div class=\"main_menu_item_text\">");
										page.append(LanguageBundles.lookup("menu.aroundMe"));
										page.append("</div>\n");
									page.append("</div>\n");
								page.append("</a>\n");
							}
							{// bouton_ParcHd
								page.append("<a class=\"");
								page.append(getParcHdMenuClass(requestContext));
								page.append("\"");
								if (isParcHdMenuEnabled(requestContext))
								{						
									page.append(" href=\"");
									// This button leads to a fixed info page and passes a from
									// value so the target page knows which menu it was opened
									// from.
									page.append("javascript:jsGo.go('" + "getInfoFoi?id=20000-parcplus&from=parcHd" + "')");
									page.append("\"");
								}
								
								page.append(">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
										page.append("<div class=\"main_menu_item_image\">\n");
										page.append("</div>\n");
										page.append("<div class=\"main_menu_item_text\">");
										page.append(LanguageBundles.lookup("menu.parkHd"));
										page.append("</div>\n");
									page.append("</div>\n");
								page.append("</a>\n");
							}
							{// bouton_Favoris
								page.append("<a class=\"");
								page.append(getFavorisMenuClass(requestContext));
								page.append("\"");
								// The override further down returns false, so on this page the
								// favorites button never gets an href.
								if (isFavorisMenuEnabled(requestContext))
								{						
									page.append(" href=\"");
									page.append("javascript:jsGo.go('" + "getFavorites" + "')");
									page.append("\"");
								}
								
								page.append(">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
										page.append("<div class=\"main_menu_item_image\">\n");
										page.append("</div>\n");
										page.append("<div class=\"main_menu_item_text\">");
										page.append(LanguageBundles.lookup("menu.favorites"));
										page.append("</div>\n");
									page.append("</div>\n");
								page.append("</a>");
							}
							{// bouton_InfosEtServices
								page.append("<a class=\"");
								page.append(getInfoMenuClass(requestContext));
								page.append("\"");
								if (isInfoMenuEnabled(requestContext))
								{						
									page.append(" href=\"");
									page.append("javascript:jsGo.go('" + "getInfoFoi?id=20000-infospratiques&from=infos" + "')");
									page.append("\"");
								}
								
								page.append(">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
										page.append("<div class=\"main_menu_item_image\">\n");
										page.append("</div>\n");
										page.append("<div class=\"main_menu_item_text\">");
										page.append(LanguageBundles.lookup("menu.infos"));
										page.append("</div>\n");
									page.append("</div>\n");
								page.append("</a>\n");
							}
							{// Filler
								// An empty last item with no link closes the button row; it
								// carries the main_menu_item_last class.
								page.append("<div class=\"main_menu_item " + " main_menu_item_last\">\n");
									page.append("<div class=\"main_menu_item_wrapper\">\n");
									page.append("</div>\n");
								page.append("</div>\n");
							}
							page.append("</div>\n");
						}
						{// main_menu_footer
							page.append("<div class=\"main_menu_footer\">\n");
							{// main_menu_back_about_wrapper
								page.append("<div class=\"main_menu_back_about_wrapper\">\n");
									{// back
										page.append("<a class=\"");
										page.append(getBackMenuClass(requestContext));
										page.append("\"");
										// Back and about links follow the same pattern as the main
										// buttons: class from a hook, href only when the matching
										// enable hook allows it.
										if (isBackMenuEnabled(requestContext))
										{						
											page.append(" href=\"");
											page.append("javascript:jsGo.go('goBack')");
											page.append("\"");
										}
										page.append(">\n");
										page.append("</a>\n");
									}
									{// about
										page.append("<a class=\"");
										page.append(getAboutMenuClass(requestContext));
										page.append("\"");
										if (isAboutMenuEnabled(requestContext))
										{						
											page.append(" href=\"");
											page.append("javascript:jsGo.go('getInfoFoi?id=40000-credits')");
											page.append("\"");
										}
										page.append(">\n");
										page.append("</a>\n");
									}
									{// clear
										page.append("<div class=\"clear\"></div>\n");
									}
									page.append("</div>\n");
								}
								{// main_menu_title
									page.append("<div class=\"main_menu_title\">\n");
										page.append("<div class=\"main_menu_title_wrapper\">\n");
											page.append("<div class=\"main_menu_title_first_line\">");
												page.append(LanguageBundles.lookup("menu.appName1"));
											page.append("</div>\n");
										page.append("</div>\n");
										{// on fait un fix d'alignement
											page.append("<div class=\"main_menu_title_align_fix\"></div>\n");
										}
									page.append("</div>\n");
								}
								page.append("</div>\n");
						}
						page.append("<div class=\"clear\"></div>\n");
						page.append("</nav> \n");
					}
					{// main_content
						page.append("<div class=\"main_content\">\n");
						page.append("<div class=\"main_content_title_wrapper\">\n");
						// The map-mode button is shown only when there are location items; its
						// class gets a language suffix, so a language of "FR" gives
						// button_mode_carte_fr.
						if (hasLocationItems)
						{
							page.append("<a class=\"");
							page.append("button_mode_carte " + " button_mode_carte_" + LanguageBundles.getLanguage().toLowerCase());
							page.append("\" href=\"");
							page.append("javascript:jsGo.go('" + getFavoritePoisPath() + "')");
							page.append("\">\n");
							page.append("</a>");
						}
						// The AR button uses the same condition and suffix rule as the map button,
						// but links to the AR path instead of the favorites map path.
						if (hasLocationItems)
						{
							page.append("<a class=\"");
							page.append("button_ra " + " button_ra_" + LanguageBundles.getLanguage().toLowerCase());
							page.append("\" href=\"");
							page.append("javascript:jsGo.go('" + getFavoriteMapARPoisPath() + "')");
							page.append("\">\n");
							page.append("</a>");
						}
						{// main_menu_title_wrapper
							page.append("<div class=\"categorie_wrapper\">\n");
								page.append("<div class=\"main_content_title_image\">\n");
									page.append("<img src=\"");
									page.append(geoModel.resolveUri("/images/main_menu/favoris.png", true));
									page.append("\" alt=\"\">\n");
								page.append("</div>\n");
								page.append("<div class=\"main_content_title_text\">");
								page.append(LanguageBundles.lookup("favorite.title"));
								page.append("</div>\n");
							page.append("</div>\n");
						}
						page.append("</div>\n");
						{// scroller
							// Both scroller shadows start with display_none; showScrollerShadow in
							// the ready script decides whether to reveal them.
							page.append("<div class=\"scroller_shadow_top " + " display_none" + "\">\n");
							page.append("</div>\n");
							{// main_content_title_wrapper_border
								page.append("<div class=\"main_content_title_wrapper_border\"" + ">\n");
								page.append("</div>\n");
							}
							{// article
								page.append("<article class=\"scroller\">\n");
								{// subtitle
									// The subtitle paragraph is written only for a non-null,
									// non-empty subtitle; an empty string produces no empty
									// paragraph.
									if ((null != request.subtitle)&&(0 != request.subtitle.length()))
									{
										page.append("<p>");
										page.append(request.subtitle);
										page.append("</p>");
									}
								}
								{// list_poi
									page.append("<ul class=\"list_poi\">\n");
									{// contenu
										// Starts at -1 and is incremented before first use, so the
										// first entry gets the id list_poi_element_0, the second
										// list_poi_element_1, and so on.
										int poiItemIndex = -1;
										Iterator<PoiItem> iterator = poiItems.listIterator();
										while(iterator.hasNext())
										{
											PoiItem poiItem = iterator.next();								
											
											poiItemIndex++;
											
											page.append("<li id=\"" + "list_poi_element_" + poiItemIndex + "\" class=\"list_poi_element_wrapper\">\n");
												// Tapping an entry opens its info page.
												page.append("<a class=\"list_poi_element\"" + " href=\"" + "javascript:jsGo.go('" + poiItem.idPath + "')" + "\">\n");
													{// image
														// The icon URL is placed directly inside a CSS
														// url(), so the image is drawn as the wrapper's
														// background rather than as an img element.
														page.append("<div class=\"list_poi_element_image_wrapper\" style=\"" + "background-image: url(" + poiItem.iconUrl + ");" + "\">\n");
														page.append("</div>\n");
													}
													{// text
														page.append("<div class=\"list_poi_element_text_wrapper\">\n");
															{// title
																page.append("<div class=\"list_poi_element_title\">\n");
																	page.append("<div class=\"list_poi_element_title_text\">");
																	page.append(poiItem.name);
																	page.append("</div>\n");
																	page.append("<div class=\"list_poi_element_title_align_fix\">\n");// on fait un fix d'alignement
																	page.append("</div>\n");
																page.append("</div>\n");
															}
															{// distance
																// A distance of -1 marks an entry with no known
																// distance; such an entry gets no distance block at
																// all, not an empty one.
																if (-1 != poiItem.distance)
																{
																	page.append("<div class=\"list_poi_element_distance_wrapper\">\n");
																		{// position
																			page.append("<div class=\"list_poi_element_distance\">\n");
																				page.append("<div class=\"list_poi_element_distance_image\">\n");
																				page.append("</div>\n");
																				page.append("<div class=\"list_poi_element_distance_value\">");
																				// The numeric distance is turned into display text
																				// by the inherited formatter.
																				page.append(formatDistance2(poiItem.distance));
																				page.append("</div>\n");
																			page.append("</div>\n");
																			page.append("<div class=\"list_poi_element_distance_align_fix\">\n");// on fait un fix d'alignement
																			page.append("</div>\n");
																		}
																	page.append("</div>");
																}
															}
															{// clear
																// The clear div ends the floats inside the text
																// wrapper, so the entry's height covers the title
																// and distance.
																page.append("<div class=\"clear\"></div>\n");
															}
															page.append("</div>\n");
													}
													{// button
														page.append("<div class=\"list_poi_element_button_wrapper\">\n");
														page.append("</div>\n");
													}
													{// clear
														page.append("<div class=\"clear\"></div>\n");
													}
												page.append("</a>\n");
											page.append("</li>\n");
										}
									}
									page.append("</ul>\n");
								}
								page.append("</article>\n");
								{// bottom
									page.append("<div class=\"scroller_shadow_bottom " + " display_none" + "\">\n");
									page.append("</div>\n");
								}
								page.append("</div> \n");
							}
							page.append("</div>\n");
						}
					}
					{// javaScript
						// This script runs on document ready, after the head script has defined
						// hasElementToScrollTo and elementIdToScrollTo. When scrolling is needed,
						// it collects a loadSprite promise for every img on the page and calls
						// scrollToElement only once $.when reports all of them done. The hover
						// bindings run after the scroll setup in every case.
						page.append	
						(
							"<script>\n" +
							"\t\t$(document).ready(function(){\n" +
							"\t\t\tpreventGhostClick(500);\n" +
							"\t\t\tsetArticleHeight();\n" +
							"\t\t\taddScrollbar('.scroller');\n" +
							"\t\t\tpreventNiceScrollFocus();\n" +
							"\t\t\tshowScrollerShadow();\n" +
							"\t\t\tif (hasElementToScrollTo)\n" +
							"\t\t\t{\n" +
							"\t\t\t\tvar img_loaders = [];\n" +
							"\t\t\t\tvar img_collection = $('img');\n" +
							"\t\t\t\tfor (i = 0; i < img_collection.length; i++)\n" +
							"\t\t\t\t{\n" +
							"\t\t\t\t\timg_loaders.push(loadSprite(img_collection[i].src));\n" +
							"\t\t\t\t}\n" +
							"\t\t\t\t$.when.apply(null, img_loaders).done(function() {\n" +
							"\t\t\t\t\tscrollToElement(elementIdToScrollTo); \n" +
							"\t\t\t\t});\n" +
							"\t\t\t}\n" +
							"\t\t\tbindMainMenuHover();\n" +
							"\t\t\tbindListPoiElementHover();\n" +
							"\t\t\tbindButtonModeCarteHover();\n" +
							"\t\t\tbindButtonRAHover();\n" +
							"\t\t});\n" +
							"\t</script>\n"
						);
					}
					page.append("</body>\n");
				}
			}
		}

		page.append("</html>\n");
	
		// The finished markup is wrapped together with the same collectable that was passed in.
		return new HtmlPageResponse(page.toString(), collectable);
	}
	
	/**
	 * Keeps the favorites button without a link on this page, which already shows that list.
	 */
	@Override
	protected boolean isFavorisMenuEnabled(RequestContext requestContext)
	{
		return false;
	}
	
	/**
	 * Keeps the inherited class and adds active_fix, so the favorites button is still styled by
	 * the parent class and also marked for this page.
	 */
	@Override
	protected String getFavorisMenuClass(RequestContext requestContext)
	{
		return super.getFavorisMenuClass(requestContext) + " active_fix";
	}
}
