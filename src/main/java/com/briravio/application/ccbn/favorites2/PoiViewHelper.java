/*
 * Supplies what an abstract point-of-interest view needs to render. It builds CSS class strings
 * for menu buttons and info links from a document's numbered node paths. It reads slideshow,
 * panorama and timed-image data out of parameter containers and document attributes, and writes
 * inline JavaScript variable declarations. Menu and label methods look up collaborators in the
 * RequestContext by type, such as the request parameter map, an IntAccessor or a PoiTitleProvider.
 * The slideshow builders produce SlideItem lists of the kind getSlideshowScript and
 * getFullscreenImagesScript read, and subclasses can override the protected hooks.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.poi.PoiTitleProvider;
import com.briravio.application.ccbn.settings.IntAccessor;
import com.briravio.render.LanguageBundles;
import com.briravio.portal.SharedContext;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.params.ParamFactory;
import com.briravio.portal.params.impl.ChoiceParam;
import com.briravio.portal.params.impl.FragmentStringParam;
import com.briravio.portal.params.impl.IntParam;
import com.briravio.portal.params.impl.ListParam;
import com.briravio.portal.params.impl.MultiValueParam;
import com.briravio.portal.params.impl.PlayerParams;
import com.briravio.portal.params.impl.ParamItem;
import com.briravio.portal.tree.Attribute;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.Labeled;
import com.briravio.portal.tree.Path;
import com.briravio.portal.geometry.query.FeatureDistanceQuery;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.resource.GeoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PoiViewHelper implements ViewFactory{
	/**
	 * Built once when the class loads, from UrlHistory.NO_PARAM.
	 */
	public static final String welcomeUrl = "getWelcome?language="+UrlHistory.NO_PARAM;
	public static int counter = 1;
	public static int idSeed = 1;
	/**
	 * A single SharedContext, created when the class loads and shared by all instances and
	 * subclasses.
	 */
	public static final SharedContext sharedContext = new SharedContext();
	
	protected String defaultImage= "/images/poi_NoPic.jpg";
	protected int defaultWidth = 703;
	protected int defaultHeight = 548;

	/** Category codes handled by this view. */
	protected boolean isSupportedCategory( int mds) {
		// These six codes are exactly the ones getCategoryCode maps to a layer; any other code
		// gets -1 there.
		return mds==10 || mds==134 || mds==20 || mds==141 || mds==155 || mds==150;
	}
	/**
	 * Every menu enable hook in this class returns true; a subclass overrides one to change that
	 * answer for its menu.
	 */
	protected boolean isAroundMenuEnabled(RequestContext context) { return true;}
	protected boolean isListMenuEnabled(RequestContext context) { return true;}
	protected boolean isFavorisMenuEnabled(RequestContext context) { return true;}
	protected boolean isBackMenuEnabled(RequestContext context) { return true;}
	protected boolean isAboutMenuEnabled(RequestContext context) { return true;}

	protected String getRadiusClass( RequestContext context) {
		// Joins three classes with two spaces; e.g. an IntAccessor value of 2 and language FR give
		// "button_radius  button_radius_2  button_radius_fr". The cast assumes the context holds
		// an IntAccessor.
		return "button_radius" + "  "+ "button_radius_" + ((IntAccessor)context.findByType(IntAccessor.class)).getValue() 
							   + "  "+ "button_radius_" + LanguageBundles.getLanguage().toLowerCase()
							   ;
	}

	/** The "from" parameter of the request, or null when it has none or the map is absent. */
	private static String getFrom( RequestContext context) {
		Map params = (Map)context.findByType(Map.class);
		return params != null ? (String)params.get( "from") : null;
	}

	protected String getAroundMenuClass( RequestContext context) {
		
		Map params = (Map)context.findByType(Map.class);
		
		String classStr = "main_menu_item  main_menu_item_around";
	
		// The class is marked active only when "from" equals "aroundMe" exactly, case included;
		// e.g. from=aroundMe gives "main_menu_item  main_menu_item_around active_fix". The list,
		// favorite, parcHd and infos menus repeat this test with their own value.
		if ( params !=null && params.get( "from")!=null && params.get("from").equals( "aroundMe"))
			classStr += " active_fix";
		
		return classStr;
	}
	
	protected String getListeMenuClass( RequestContext context) {
		
		Map params = (Map)context.findByType(Map.class);
		
		String classStr = "main_menu_item  main_menu_item_liste";
	
		if ( params !=null && params.get( "from")!=null && params.get("from").equals( "list"))
			classStr += " active_fix";
		
		return classStr;
		
	}
	protected String getFavorisMenuClass( RequestContext context) {
		
		Map params = (Map)context.findByType(Map.class);
		
		String classStr = "main_menu_item  main_menu_item_favoris";
	
		if ( params !=null && params.get( "from")!=null && params.get("from").equals( "favorite"))
			classStr += " active_fix";
		
		return classStr;		
	}
	protected String getBackMenuClass( RequestContext context) {
		// e.g. language FR gives "main_menu_back  main_menu_back_fr".
		return "main_menu_back  main_menu_back_"+ LanguageBundles.getLanguage().toLowerCase();
	}
	protected String getAboutMenuClass( RequestContext context) {
		return "main_menu_about";
	}
	/**
	 * The four getPoi methods each delegate to the context's PoiTitleProvider: label to
	 * getParentIcon, detail to getParentTitle, hours to getChildTitle and extra to getChildIcon.
	 */
	protected String getPoiLabel( Document doc, RequestContext context) {
		return ((PoiTitleProvider)context.findByType(PoiTitleProvider.class)).getParentIcon( doc);
	}
	protected String getPoiDetail( Document doc, RequestContext context) {
		return ((PoiTitleProvider)context.findByType(PoiTitleProvider.class)).getParentTitle( doc);
	}
	protected String getPoiHours( Document doc, RequestContext context) {
		return ((PoiTitleProvider)context.findByType(PoiTitleProvider.class)).getChildTitle( doc);
	}
	protected String getPoiExtra( Document doc, RequestContext context) {
		return ((PoiTitleProvider)context.findByType(PoiTitleProvider.class)).getChildIcon( doc);
	}

	protected boolean isCarteMenuEnabled( RequestContext context) {
		return true;
	}
	protected String getCarteMenuClass( RequestContext context) {
		return "main_menu_item" +"  "+ "main_menu_item_carte";
	}
	
	// info URLs of the document's linked nodes, passing on the navigation origin
	protected String getParcHdFoiUrl( Document doc, RequestContext context) {
		String from = getFrom( context);
		// Node path 5 here; getCategory1FoiUrl to getCategory4FoiUrl repeat this logic with paths
		// 1 to 4.
		Path profile = doc.getNodes( 5);
		// Only the first entry is linked; a null or empty path, or a null first entry, gives null.
		if ( profile!=null && profile.getSize()!=0) {
			Labeled labeledProfile = profile.getEntry( 0);
			// e.g. label 42 and from "around me" give getInfoFoi?id=42&from=around+me; without a
			// from parameter the &from part is left off.
			if ( labeledProfile!=null)
				return "getInfoFoi?id="+ labeledProfile.getLabel() +( from !=null?"&from="+encodeParam( from):"");
		}
		return null;
	}
	protected boolean isParcHdMenuEnabled( RequestContext context) {
		return true;
	}
	protected String getParcHdMenuClass( RequestContext context) {
		
		Map params = (Map)context.findByType(Map.class);
		
		String classStr = "main_menu_item  main_menu_item_parchd";
	
		if ( params !=null && params.get( "from")!=null && params.get("from").equals( "parcHd"))
			classStr += " active_fix";
		
		return classStr;		
	}
	/**
	 * Same as getParcHdFoiUrl, reading node path 1.
	 */
	protected String getCategory1FoiUrl( Document doc, RequestContext context) {
		String from = getFrom( context);
		Path profile = doc.getNodes( 1);
		if ( profile!=null && profile.getSize()!=0) {
			Labeled labeledProfile = profile.getEntry( 0);
			if ( labeledProfile!=null)
				return "getInfoFoi?id="+ labeledProfile.getLabel() +( from !=null?"&from="+encodeParam( from):"");
		} 
		return null;
	}
	protected String getCategory2FoiUrl( Document doc, RequestContext context) {
		String from = getFrom( context);
		Path profile = doc.getNodes( 2);
		if ( profile!=null && profile.getSize()!=0) {
			Labeled labeledProfile = profile.getEntry( 0);
			if ( labeledProfile!=null)
				return "getInfoFoi?id="+ labeledProfile.getLabel() +( from !=null?"&from="+encodeParam( from):"");
		} 
		return null;
	}
	protected String getCategory3FoiUrl( Document doc, RequestContext context) {
		String from = getFrom( context);
		Path profile = doc.getNodes( 3);
		if ( profile!=null && profile.getSize()!=0) {
			Labeled labeledProfile = profile.getEntry( 0);
			if ( labeledProfile!=null)
				return "getInfoFoi?id="+ labeledProfile.getLabel() +( from !=null?"&from="+encodeParam( from):"");
		}
		return null;
	}
	protected String getCategory4FoiUrl( Document doc, RequestContext context) {
		String from = getFrom( context);
		Path profile = doc.getNodes( 4);
		if ( profile!=null && profile.getSize()!=0) {
			Labeled labeledProfile = profile.getEntry( 0);
			if ( labeledProfile!=null)
				return "getInfoFoi?id="+ labeledProfile.getLabel() +( from !=null?"&from="+encodeParam( from):"");
		}
		return null;
	}
	private static String encodeParam( String value) {
		try {
			// Form encoding, so a space becomes + and & becomes %26.
			return URLEncoder.encode( value, "UTF-8");
		} catch ( UnsupportedEncodingException e) {
			throw new IllegalStateException( e);
		}
	}

	private static String jsString( String value) {
		StringBuffer out = new StringBuffer( value.length());
		for ( int i=0; i<value.length(); i++) {
			char c = value.charAt( i);
			if ( c=='"' || c=='\'' || c=='\\' || c=='<' || c=='>' || c=='&' || c<0x20 || c==0x2028 || c==0x2029)
				out.append( "\\u").append( Integer.toHexString( 0x10000 | c).substring( 1));
			else
				out.append( c);
		}
		return out.toString();
	}

	protected boolean isInfoMenuEnabled( RequestContext context) {
		return true;
	}
	protected String getInfoMenuClass( RequestContext context) {		
		Map params = (Map)context.findByType(Map.class);
		
		String classStr = "main_menu_item  main_menu_item_info";
	
		if ( params !=null && params.get( "from")!=null && params.get("from").equals( "infos"))
			classStr += " active_fix";
		
		return classStr;		
	}

	/**
	 * Returns -1 for an unlisted code; e.g. 134 gives 1, 141 gives 13 and 150 gives 2.
	 */
	public static int getCategoryCode( int mds) {
		int layer= -1;					// unknown category
		switch( mds) {
			case 10:
			case 134:
			case 20:
			case 155:
				layer = 1;
				break;
			case 141:
				layer = 13;
				break;
			case 150:
				layer = 2;
				break;
		}
		return layer;
	}


	protected String getPoiUrl( Document document) {
		String poiUrl = null;
		// An invalid document gives null; otherwise e.g. source 77 gives
		// showPoiAndItsTooltip?id=77&highlight=true&zoomType=0.
		if ( document.isValid()) {
			poiUrl = "showPoiAndItsTooltip?id="+ document.getSource()
							+ "&highlight=true"
							+ "&zoomType=0";
		}
		return poiUrl;
	}
	
	
	/** SLIDESHOW METHODS */
	public static List getResolvedSlideshow( ParamContainer params, GeoModel geoModel) {
		ListParam images = (ListParam)params.findParam( "imageFlash");

		if ( images==null) {				// "imageFlash" param must be there...
			System.err.println( "WTF diaporama sans param listImg imageFlash");
			return null;
		}
		if ( images.valueCount()==0) {
			System.err.println( "WTF diaporama param listImg imageFlash vide");
			return null;
		}
		
		LinkedList items = new LinkedList();
			
		int[] dimension = params.getDimensions();		// size is the same for all images
		
		SlideItem item;
		// anomaly is the 1-based position of the current image, advanced for every image whether
		// or not it is kept.
		int anomaly = 1;

		MultiValueParam legends = (MultiValueParam)params.findParam( "legends");
		
		ChoiceParam pauses = (ChoiceParam)params.findParam( "times");
		for ( Iterator i= images.valueIterator(); i.hasNext();) {
			item = new SlideItem();
			item.url = geoModel.resolveUri( (String)i.next(), true);
			// Legends are matched by position, image n taking legend n-1; once the legends param
			// has any value it is read for every image, so it needs at least as many values as
			// there are images.
			if ( legends!=null && legends.valueCount()!=0)
				item.legend = legends.valueAt( anomaly-1);

			// Skipped images still use up an index, so if image 2 of 3 fails to resolve, the kept
			// items carry indexes 1 and 3.
			item.index = anomaly++;
		
			// getDimensions holds width at index 0 and height at index 1, copied into every item.
			item.height = dimension[1];
			item.width = dimension[0];
			
			// images that could not be resolved are skipped
			if ( item.url!=null)
				items.add( item);
		}

		
		return items.size()==0?null:items;
	}
	/**
	 * Same as getResolvedSlideshow, but each raw string is kept unresolved and unfiltered, and the
	 * list is returned as it is instead of being turned into null.
	 */
	public static List getSlideshowItems( ParamContainer params) {
		ListParam images = (ListParam)params.findParam( "imageFlash");

		if ( images==null) {				// "imageFlash" param must be there...
			System.err.println( "WTF diaporama sans param listImg imageFlash");
			return null;
		}
		if ( images.valueCount()==0) {
			System.err.println( "WTF diaporama param listImg imageFlash vide");
			return null;
		}
		
		LinkedList items = new LinkedList();
			
		int[] dimension = params.getDimensions();		// size is the same for all images
		
		SlideItem item;
		int anomaly = 1;

		MultiValueParam legends = (MultiValueParam)params.findParam( "legends");
		
		ChoiceParam pauses = (ChoiceParam)params.findParam( "times");
		for ( Iterator i= images.valueIterator(); i.hasNext();) {
			item = new SlideItem();
			item.url = (String)i.next();
			if ( legends!=null && legends.valueCount()!=0)
				item.legend = legends.valueAt( anomaly-1);

			item.index = anomaly++;
		
			item.height = dimension[1];
			item.width = dimension[0];
			
			items.add( item);
		}

		
		return items;
	}

	/**
	 * Reads the size from the first item only, since all items share the same dimensions, so items
	 * must not be empty; e.g. 703x548 with delay 3000 gives var swiperThumb;var diapoWidth =
	 * 703;var diapoHeight = 548;var diapoDelai = 3000;
	 */
	protected String getSlideshowScript( List items, int delay) {
		return new StringBuffer().append( "var swiperThumb;")
				.append( "var diapoWidth = ").append( ((SlideItem)items.get( 0)).width).append( ";")
				.append( "var diapoHeight = ").append( ((SlideItem)items.get( 0)).height).append( ";")
				.append( "var diapoDelai = ").append( delay).append( ";")
				.toString();
	}

	/**
	 * The output lists hasFS before hasDiapo, the reverse of the argument order; e.g. (true,
	 * false) gives var hasFS = false;var hasDiapo = true;
	 */
	protected String getFeatureScript( boolean hasDiapo, boolean hasFullscreen) {
		return new StringBuffer().append( "var hasFS = ").append( hasFullscreen?"true":"false").append( ";")
				.append( "var hasDiapo = ").append( hasDiapo?"true":"false").append( ";")
				.toString();
	}

	protected String getFeatureScript( boolean hasDiapo, boolean hasFullscreen, boolean hasAudio) {
		// Appends var hasAudio = ...; after the two flags above.
		return new StringBuffer().append( getFeatureScript( hasDiapo, hasFullscreen))
				.append( "var hasAudio = ").append( hasAudio?"true":"false").append( ";")
				.toString();
	}

	// two parallel javascript arrays: image urls, then legends
	protected String getFullscreenImagesScript( List items) {
		StringBuffer buffer = new StringBuffer();
		// e.g. a.jpg with legend "x" and b.jpg without one give var img_fullscreen = new
		// Array(["a.jpg","b.jpg"],["x",""]);
		buffer.append( "var img_fullscreen = new Array([\"");
		for ( Iterator i= items.iterator(); i.hasNext();) {
			// Every value goes through jsString before entering the literal; String.valueOf turns
			// a null url into the text null.
			buffer.append( jsString( String.valueOf( ((SlideItem)i.next()).url)));
			if ( i.hasNext())
				buffer.append( "\",\"");
		}
		buffer.append( "\"],[\"");
		for ( Iterator i= items.iterator(); i.hasNext();) {
			String legend = ((SlideItem)i.next()).legend;
			// A missing legend becomes an empty string so both arrays keep one entry per item.
			if ( legend==null)
				legend = "";
			buffer.append( jsString( legend));
			if ( i.hasNext())
				buffer.append( "\",\"");
		}
		return buffer.append( "\"]);").toString();
	}
	
	/** PANORAMIC METHODS */
	public static PanoramaInfo getPanoramaInfo( ParamContainer params) {
		FragmentStringParam panorama = (FragmentStringParam)params.findParam( "imageFlash");

		if ( panorama==null) {		// no param?
			System.err.println( "WTF panorama sans param imageFlash");
			return null;
		}
		
		int[] dimension = params.getDimensions();

		PanoramaInfo info = new PanoramaInfo();

		info.url = panorama.getValue();
		info.height = dimension[1];
		info.width = dimension[0];
		info.angle = 0;
		
		return info;
	}
	
	// pause between slides in milliseconds; values up to 1000 are taken as seconds
	protected int getPauseMap( ParamContainer params) {
		IntParam pause = (IntParam)params.findParam( "nPauseImage");
		if ( pause==null) {
			System.err.println( "WTF diaporama sans param IntParameter time");
			return 0;
		}
		// e.g. 5 becomes 5000 and 2500 stays 2500; exactly 1000 counts as seconds and gives
		// 1000000. A missing param gives 0.
		return pause.getInt()>1000?pause.getInt():pause.getInt()*1000;
	}

	protected float computeDistance( DocumentInfo doc, FeatureDistanceQuery nearbySwitch, LookupResult lookupResult) {
		// -1 marks an unknown distance, which formatDistance prints as an empty string.
		if ( nearbySwitch==null || !doc.isPublished()) return -1f;
		return nearbySwitch.distanceToFeature( doc, lookupResult);
	}
	public static String formatDistance( float distance) {
		if ( distance<=0) return "";
		
		// DecimalFormat uses the default locale, so the decimal separator and grouping follow it;
		// e.g. 1530 gives 1.5 km and 742.6 gives 743 m.
		NumberFormat format = new DecimalFormat();
		float value;
		
		if ( distance>=1000) {
			format.setMaximumFractionDigits( 1);
			value = distance/1000;
		} else {
			format.setMaximumFractionDigits( 0);
			value = distance;
		}
			
		// the unit follows the original distance, not the scaled value
		String unit = distance>=1000?" km":" m";
		
		return format.format( value) + unit;
	}

	/**
	 * The attribute at discriminantIndex supplies the image URL as its code and an option string
	 * as its title; no attribute or an empty code gives null.
	 */
	protected SlideInfo buildImageInfo( Document singular, int discriminantIndex, boolean fromMosaic) {
		String imageUrl;
		boolean flash;
		int delay = 3000;
		
		Attribute object = singular.getAttribute( discriminantIndex);
		
		if ( object!=null && object.getCode()!=null && object.getCode().length()>0) {
			String  param = object.getTitle();
			if ( param==null || param.length()==0)
				return new SlideInfo( this, object.getCode(), fromMosaic, fromMosaic?delay:0);
			
			ParamItem kind = ParamFactory.create( param);
			// unparsable options: same result as without options
			if ( kind == null)
				return new SlideInfo( this, object.getCode(), fromMosaic, fromMosaic?delay:0);
		
			imageUrl = object.getCode();
			// From a mosaic the image is forced fullscreen and keeps 3000 ms whatever the options
			// say.
			flash = fromMosaic?true:kind.fullscreen;
			
			// delays below 1000 are given in seconds
			if ( !fromMosaic){
				// e.g. 4 gives 4000 and 2500 stays; unlike getPauseMap, exactly 1000 stays 1000.
				if( kind.delay <1000) delay = kind.delay * 1000;
				else delay = kind.delay;
			}
		} else
			return null;
				
		return new SlideInfo( this, imageUrl, flash, delay);
	}
	
	
	protected InfoRequest buildInfoRequest( Document singular, int entry, int code, Map params) {
		// code selects the node path; its key becomes the request title.
		Path collectionQuery = singular.getNodes( code);
		if ( collectionQuery!=null && collectionQuery.getSize()!=0) {
			Labeled entry1 = collectionQuery.getEntry( 0);
			if ( entry1!=null) {
				// further entries are passed as id1, id2, ...
				String url = entry1.getLabel(); 
				// e.g. labels 7, 8 and 9 give getInfoFoi?id=7&id1=8&id2=9&TS= followed by the
				// current time in milliseconds.
				int count = collectionQuery.getSize();
				for ( int i=1; i<count; i++)
					url += "&id"+ i +"="+ collectionQuery.getEntry( i).getLabel();
				return new InfoRequest( this, "getInfoFoi?id="+ url +"&TS="+ System.currentTimeMillis(),
										collectionQuery.getKey());
			}
		}
		return null;
	}
	
	/**
	 * Reads the attribute as buildImageInfo does, but options are parsed by
	 * PlayerParams.matchesQuery and there is no mosaic case: no options or unmatched options give
	 * a non-fullscreen image with delay 0.
	 */
	protected FlashInfo buildTimedImage( Document singular, int discriminantIndex) {
		String imageUrl;
		boolean flash;
		int delay;
		
		Attribute object = singular.getAttribute( discriminantIndex);
		
		if ( object!=null && object.getCode()!=null && object.getCode().length()>0) {
			String  param = object.getTitle();
			if ( param==null || param.length()==0)
				return new FlashInfo( this, object.getCode(), false, 0);
			
			PlayerParams kind = new PlayerParams();
			// unparsable options: same result as without options
			if ( !kind.matchesQuery( param))
				return new FlashInfo( this, object.getCode(), false, 0);
		
			imageUrl = object.getCode();
			flash = kind.isFullscreen();
			// delays below 1000 are given in seconds
			delay = kind.getDelay()<1000?kind.getDelay()*1000:kind.getDelay();
			
		} else
			return null;
				
		return new FlashInfo( this, imageUrl, flash, delay);
	}

}
