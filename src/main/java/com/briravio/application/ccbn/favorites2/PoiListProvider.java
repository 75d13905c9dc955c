package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.app.AppKeys;
import com.briravio.application.ccbn.poi.PoiTitleProvider;
import com.briravio.application.ccbn.settings2.Toggle;
import com.briravio.thumb.ThumbnailProvider;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.tree.Attribute;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.geometry.query.FeatureDistanceQuery;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHolder;
import com.briravio.portal.userlocator.gps.PositionProvider;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Generic content needed to generate the POI list.
 */
public abstract class PoiListProvider extends PoiViewHelper {

    /**
     * Prefix passed to the thumbnail provider when resolving slideshow image paths. It is a public
     * static non-final field, so any assignment changes it for every provider instance.
     */
    public static String filePrefix = "file://";

    /**
     * Create an icon for a given {@link Document}.
     * The icon is built based on its defined source or level.
     * If neither the source nor the level has a defined icon a default image is used.
     *
     * @param doc The document for which an icon must be created.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return An icon for the document.
     */
    protected PoiIcon createIcon(Document doc, RequestContext requestContext) {
        PortalServices services = (PortalServices) requestContext.findByType(PortalServices.class);
        PortalConfig config = (PortalConfig) services.get(PortalKeys.CONFIG);
        GeoModel geoModel = (GeoModel) config.getGeoMap();
        // A source-specific icon wins over a level-specific one. Only when both keys give null or
        // an empty string is the built-in no-picture image used.
        String icon = config.getPropertyOrEmpty("list.icon." + doc.getSource());
        if ((icon == null) || (icon.length() == 0)) {
            icon = config.getPropertyOrEmpty("list.icon." + doc.getLevel());
            if ((icon == null) || (icon.length() == 0)) {
                // Only this built-in default is flagged as fallback. Configured icons always
                // report false, even if they point to the same file.
                icon = geoModel.resolveUri("/images/poi_Thumb_NoPic.jpg", true);
                return new PoiIcon(icon, true);
            } else {
                return new PoiIcon(geoModel.resolveUri(icon, true), false);
            }
        } else {
            return new PoiIcon(geoModel.resolveUri(icon, true), false);
        }
    }

    /**
     * Create an icon for the POI List.
     * If the category is supported and a slideshow image exists, use it.
     * Otherwise, fall back to {@link #createCheckedIcon} or {@link #createIcon}.
     *
     * @param doc The document for which an icon must be created.
     * @param isChecked true if this POI is checked in the list.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return An icon for the document.
     */
    protected PoiIcon createListIcon(Document doc, boolean isChecked, RequestContext requestContext) {
        String thumb = null;
        LookupResult lookup = (LookupResult) requestContext.findByType(LookupResult.class);
        // Only the first code of the level's category decides slideshow support. An empty code
        // array would throw ArrayIndexOutOfBoundsException here.
        int[] codes = lookup.getModel().getPage(doc.getLevel()).getCodes();
        int cat = codes[0];
        if ( isSupportedCategory(cat) ) {
            thumb = getSlideshowImageUrl(doc, cat, requestContext);
            // A slideshow thumbnail takes precedence over the checked state, so a checked POI with
            // a slideshow image gets the same icon as an unchecked one, flagged as fallback.
            if (thumb != null) {
                return new PoiIcon(thumb, true);
            }
        }
        if (isChecked) {
            return createCheckedIcon(doc, requestContext);
        } else {
            return createIcon(doc, requestContext);
        }
    }

    /**
     * Creates a checked-state icon for the given {@link Document}.
     * The icon is built based on its defined source or level.
     * If neither the source nor the level has a defined icon a default image is used.
     *
     * @param doc The document for which an icon must be created.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return An icon for the document.
     */
    protected PoiIcon createCheckedIcon(Document doc, RequestContext requestContext) {
        PortalServices services = (PortalServices) requestContext.findByType(PortalServices.class);
        PortalConfig config = (PortalConfig) services.get(PortalKeys.CONFIG);
        GeoModel geoModel = (GeoModel) config.getGeoMap();
        // This uses the same lookup order as createIcon, with ".checked" appended to each key. The
        // default image has no checked variant, so checked and unchecked POIs share it.
        String icon = config.getPropertyOrEmpty("list.icon." + doc.getSource() + ".checked");
        if ((icon == null) || (icon.length() == 0)) {
            icon = config.getPropertyOrEmpty("list.icon." + doc.getLevel() + ".checked");
            if ((icon == null) || (icon.length() == 0)) {
                icon = geoModel.resolveUri("/images/poi_Thumb_NoPic.jpg", true);
                return new PoiIcon(icon, true);
            } else {
                return new PoiIcon(geoModel.resolveUri(icon, true), false);
            }
        } else {
            return new PoiIcon(geoModel.resolveUri(icon, true), false);
        }
    }

    /**
     * Returns the {@link PoiRequest} for the provided item if it is one, <code>null</code> otherwise.
     *
     * @param item The item to convert.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return The POI request for the item or <code>null</code> if the item is not a POI request.
     */
    protected PoiRequest asPoi(Collectable item, RequestContext requestContext) {
        PoiRequest poiRq = null;
        // Any other Collectable, including null, yields null rather than a ClassCastException.
        if (item instanceof PoiRequest) {
            poiRq = (PoiRequest) item;
        }
        return poiRq;
    }

    /**
     * Returns the name of the POI.
     *
     * @param poiRq The POI to retrieve the name for.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return The name of the POI.
     */
    protected String getPoiName(PoiRequest poiRq, RequestContext requestContext) {
        PoiTitleProvider titleProvider = (PoiTitleProvider) requestContext.findByType(PoiTitleProvider.class);
        return titleProvider.getParentIcon(poiRq.poi);
    }

    /**
     * Returns the snippet of the POI.
     *
     * @param poiRq The POI to retrieve the snippet for.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return The snippet of the POI.
     */
    protected String getPoiSnippet(PoiRequest poiRq, RequestContext requestContext) {
        PoiTitleProvider titleProvider = (PoiTitleProvider) requestContext.findByType(PoiTitleProvider.class);
        return titleProvider.getParentTitle(poiRq.poi);
    }

    /**
     * Returns the path to the image representing the POI.
     *
     * @param poiRq The POI to retrieve the image for.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return The path to the image of the POI.
     */
    protected String getPoiThumbnail(PoiRequest poiRq, RequestContext requestContext) {
        PoiTitleProvider titleProvider = (PoiTitleProvider) requestContext.findByType(PoiTitleProvider.class);
        return titleProvider.getChildIcon(poiRq.poi);
    }

    /**
     * Returns the description of the POI.
     *
     * @param poiRq The POI to retrieve the description for.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return The description of the POI.
     */
    protected String getPoiDescription(PoiRequest poiRq, RequestContext requestContext) {
        PoiTitleProvider titleProvider = (PoiTitleProvider) requestContext.findByType(PoiTitleProvider.class);
        return titleProvider.getChildTitle(poiRq.poi);
    }

    /**
     * Returns the formatted distance, if available, NULL otherwise.
     *
     * @param distance The distance to format.
     * @return The formatted distance.
     */
    protected String formatDistance2(float distance) {
        // -1.0F is the "no distance" marker, the same value both comparators test. Any other
        // value, including 0, is formatted.
        return distance == -1.0F ? null : formatDistance(distance);
    }

    /**
     * Returns the slideshow image URL for a document.
     *
     * @param doc The document for which the slideshow must be returned.
     * @param category The POI category for which to retrieve the slideshow.
     * @param requestContext the currently handled {@link RequestContext}.
     *
     * @return The URL of the slideshow image.
     */
    protected String getSlideshowImageUrl(Document doc, int category, RequestContext requestContext) {
        String code;
        String title;
        String path = null;
        PortalServices services = (PortalServices) requestContext.findByType(PortalServices.class);
        PortalConfig config = (PortalConfig) services.get(PortalKeys.CONFIG);
        Attribute attrib = doc.getAttribute(getCategoryCode(category));
        // Only an attribute with a non-empty code is considered. Only the code "diaporama.swf"
        // leads to a slideshow lookup; every other code leaves path null.
        if ( (attrib != null) && (attrib.getCode() != null) && (attrib.getCode().length() != 0)) {
            code = attrib.getCode();
            if (code.equals("diaporama.swf")) {
                ParamContainer element = config.findElement(code);
                title = attrib.getTitle();
                // The configured slideshow element must match the attribute title, otherwise no
                // image is used.
                if ((element != null) && element.matchesQuery(title)) {
                    List items = getSlideshowItems(element);
                    // Only the first slideshow item's URL is used. An empty list yields no image.
                    if ( (items != null) && (items.size() >= 1) ) {
                        path = ((SlideItem) items.get(0)).url;
                    }
                } else {
                    path = null;
                }
            }
        }
        if (path == null) {
            return null;
        }
        ThumbnailProvider thumbs = (ThumbnailProvider) requestContext.findByType(ThumbnailProvider.class);
        // Without a thumbnail provider service this returns null, which makes createListIcon fall
        // back to the checked or plain icon.
        return (thumbs == null) ? null : thumbs.resolveThumbPath(path, filePrefix, doc.getSource());
    }

    /**
     * Returns the path for displaying favourite POIs on the map.
     *
     * @return The path for displaying favourite POIs on the map.
     */
    protected String getFavoritePoisPath() {
        // This differs from getDisplayPoisPath only by the isFavorite=1 parameter.
        return "getDisplaySomePoisOnMap?isFavorite=1";
    }

    /**
     * Returns the path for displaying selected POIs on the map.
     *
     * @return The path for displaying selected POIs on the map.
     */
    protected String getDisplayPoisPath() {
        return "getDisplaySomePoisOnMap";
    }

    /**
     * Returns the path for displaying favourite POIs on the map AR.
     *
     * @return The path for displaying favourite POIs on the map AR.
     */
    protected String getFavoriteMapARPoisPath() {
        return "getMapARDisplaySomePoisOnAr?isFavorite=1";
    }

    /**
     * Returns the path for displaying selected POIs on the map AR.
     *
     * @return The path for displaying selected POIs on the map AR.
     */
    protected String getMapARDisplayPoisPath() {
        return "getMapARDisplaySomePoisOnAr";
    }

    /**
     * Returns the label to display below a POI.
     *
     * @param info Information about the document.
     * @param requestContext The currently handled {@link RequestContext}.
     * @return The label to display below a POI.
     */
    protected String getInfoLabel(DocumentInfo info, RequestContext requestContext) {
        return info.getAuthor();
    }

    /**
     * Builds the URL to use when linking to the documentation of a POI.
     *
     * @param info Information about the document.
     * @param requestContext The currently handled {@link RequestContext}.
     * @param from The value of the <i>from</i> parameter, or <code>null</code> to omit it.
     * @return The URL to use to link to the documentation.
     */
    protected String buildInfoUrl(DocumentInfo info, RequestContext requestContext, String from) {
        // The document title serves as the id, and the from parameter is added only when from
        // is non-null. For example, title "abc" with from "list" gives
        // getInfoFoi?id=abc&from=list.
        return "getInfoFoi?id=" + info.getTitle() + ((from != null) ? "&from=" + from : "");
    }

    /**
     * Returns the identifier of the selected element.
     *
     * @param poiItems The list of POIs.
     * @param requestContext The currently handled {@link RequestContext} instance.
     * @return The identifier of the selected element or <code>null</code> if no element is selected.
     */
    protected String getSelectedElementId(List poiItems, RequestContext requestContext) {
        PortalServices services = (PortalServices) requestContext.findByType(PortalServices.class);
        // The value stored under AppKeys.sharedLoader is matched against each item id. When it is
        // absent, no element is selected.
        String uid = (String) services.get(AppKeys.sharedLoader);
        if (uid != null) {
            for (int idx = 0; idx < poiItems.size(); idx++) {
                PoiItem item = (PoiItem) poiItems.get(idx);
                if (item.id.equals(uid)) {
                    // The element id is derived from the position in the list passed in. A match
                    // at index 2 gives "list_poi_element_2", so it must be computed on the same
                    // ordering that is rendered.
                    return "list_poi_element_" + idx;
                }
            }
        }
        return null;
    }

    /**
     * Builds the list of POIs for display.
     *
     * @param poiRq The {@link PoiRequest} instance.
     * @param requestContext The currently handled {@link RequestContext}.
     * @param from The value of the <i>from</i> parameter of the info URLs, or <code>null</code>.
     * @return The POI items, sorted by distance when a position fix is available, else by name.
     */
    protected List buildPoiItems(PoiRequest poiRq, RequestContext requestContext, String from) {
        PoiIcon icon;
        String name;
        PoiItem poiItem;
        String iconUrl;
        float distance;
        PositionHolder fix;
        FeatureDistanceQuery query;
        IPosition position;
        boolean useNoImage;

        PortalServices services = (PortalServices) requestContext.findByType(PortalServices.class);
        PositionProvider positionProvider = (PositionProvider) services.getUserLocator();
        LookupResult lookup = services.getLookupResult();

        Toggle toggle = (Toggle) requestContext.findByType(Toggle.class);
        boolean isToggleEnabled = toggle.isEnabled();

        boolean hasFix = ((positionProvider != null && positionProvider.hasFix()));
        if (hasFix) {
            fix = positionProvider.getPosition(1);
            // Without satellites no distance query is built, even though a fix exists.
            if (fix.count() > 0) {
                position = fix.getCurrent();
                query = new FeatureDistanceQuery();
                // The circle is centred on the current position, and its Float.MAX_VALUE radius
                // sets no distance limit.
                query.setCircle(position.getCenterX(), position.getCenterY(), Float.MAX_VALUE);
            } else {
                query = null;
            }
        } else {
            query = null;
        }

        List poiItems = new LinkedList();
        for (int idx = 0; idx < poiRq.callback.size(); idx++) {
            Document doc = (Document) poiRq.callback.get(idx);
            DocumentInfo info = doc.getInfo();
            String id = doc.getSource();

            // The toggle state is read once before the loop. Category filtering applies only while
            // it is enabled.
            if (isToggleEnabled) {
                // The category is taken from the first code of the level's category, as in
                // createListIcon.
                int categoryCode = lookup.getModel().getPage(doc.getLevel()).getCodes()[0];
                switch (categoryCode) {
                    // These categories are left out of the list while the toggle is enabled.
                    case 141:
                    case 150:
                    case 155:
                    case 158:
                        // Excluded documents are skipped before any icon, label or distance is
                        // computed.
                        continue;
                    default:
                        break;
                }
            }

            String infoUrl = buildInfoUrl(info, requestContext, from);
            // List icons are always built in the unchecked state here.
            icon = createListIcon(doc, false, requestContext);
            iconUrl = icon.url;
            useNoImage = icon.fallback;
            name = getInfoLabel(info, requestContext);
            distance = computeDistance(info, query, lookup);

            PoiItem item = new PoiItem(id, infoUrl, iconUrl, useNoImage, name, distance, null);
            poiItem = item;
            poiItems.add(poiItem);
        }

        // Sorting follows hasFix alone, so a fix with no satellites still sorts by distance.
        if (hasFix) {
            sortByDistance(poiItems);
        } else {
            sortByName(poiItems);
        }

        return poiItems;
    }

    /**
     * Sorts a POI list by name.
     *
     * @param collection The list to sort.
     */
    protected void sortByName(List collection) {
        NameComparator comparator = new NameComparator(this);
        // Collections.sort is stable, so items with equal or missing names keep their callback
        // order.
        Collections.sort(collection, comparator);
    }

    /**
     * Sorts a POI list by distance.
     *
     * @param collection The list to sort.
     */
    protected void sortByDistance(List collection) {
        DistanceComparator comparator = new DistanceComparator(this);
        // The sort is stable: items without a distance end up after all measured ones, still in
        // callback order.
        Collections.sort(collection, comparator);
    }
}
