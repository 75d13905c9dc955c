package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.view.map.MapSpec;
import com.briravio.portal.config.NamedView;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.render.RenderedHtml;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.background.Background;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.map.center.DocumentCenter;
import com.briravio.portal.config.map.center.PointCenter;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.data.core.DataException;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.gml.Geometry;
import com.briravio.portal.tree.gml.BoundingBox;

import java.util.Map;

/**
 * Builds map layer definitions, optionally centred and scaled to fit
 * a document, and loads or queries map views for them.
 */
public class MapLayerFactory {
    private MapRenderer mapService;
    private MapRenderer documentRenderer;
    private MapRenderer placeNameIdService;
    private Point[] mapScales;
    private Map styleMap;
    private MapModel mapLayers;

    /**
     * Creates a factory for the given renderers, style map, default
     * map layers and available scales. The grid style is not used.
     */
    public MapLayerFactory(
        MapRenderer mapService,
        MapRenderer documentRenderer,
        MapRenderer placeNameIdService,
        Map styleMap, MapModel mapLayers,
        String gridStyle, Point[] mapScales) {
        this.mapService = mapService;
        this.documentRenderer = documentRenderer;
        this.placeNameIdService = placeNameIdService;
        this.styleMap = styleMap;
        this.mapLayers = mapLayers;
        this.mapScales = mapScales;
    }

    /**
     * Returns the first scale at which the extent, plus a 70 pixel
     * margin, fits into the view; otherwise the view's default scale
     * or null.
     */
    private Point findScale(double mxOffset) {
        double pixWidth, pixHeight;
        // Scales are tried in array order and the first fit wins, so the array order sets the
        // preference. Example: offset 5000 at x-resolution 10 needs 570 px, which fits a 640 px
        // view. The comparison is strict, so an exact fit fails.
        for (int i = 0; i < mapScales.length; ++i) {
            pixWidth = mxOffset / mapScales[i].getCoordX()
                    + 70.0;
            pixHeight = mxOffset / mapScales[i].getCoordY()
                    + 70.0;
            if (pixWidth < mapLayers.getSettings().getExtent()
                        && pixHeight < mapLayers.getSettings().getProjection()) {
                return mapScales[i];
            }
        }

        // The view's scale is used only for a view without fixed scale and with at least one
        // configured scale.
        if (!mapLayers.getSettings().getOptions()
                    && mapScales.length != 0) {
            return mapLayers.getSettings().getCenter();
        }

        return null;
    }

    /**
     * Nothing in this class assigns scaleMode, displayMode or focusedObject; they keep these
     * initial values unless changed elsewhere.
     */
    private int scaleMode = 0;
    private Document focusedObject = null;

    /**
     * Returns the scale mode; 2 always uses the view's default scale.
     */
    public int getZoomMode() {
        return scaleMode;
    }

    /**
     * Returns the display mode; 3 always uses the initial center.
     */
    private int displayMode = 0;
    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Builds map layers around a document, or around the focused
     * object when one is set.
     * @param fitMode 0 centres and scales the map to the document.
     * @param document the map document, may be null.
     */
    public MapModel buildLayer(
        int fitMode,
        Document document) {

        // A focused object always replaces the document argument.
        boolean hasFocusedObject = focusedObject != null;

        if (hasFocusedObject) {
            document = focusedObject;
        }

        Layer[] styles =
                mapLayers.getLayerSet().getLayers();
        Layer[] newStyles =
                    new Layer[styles.length];

        int featureInfoHrefIdx = -1,
            featureInfoFunctionIdx = -1,
            mvdLayerIdx = -1, glowPlacePointIdx = -1;
        int centralFeatureIdx = -1;
        int focusedAreaIdx = -1;
        int focusStartIdx = -1;

        // Empty style slots are assigned from the end of the array.
        for (int i = styles.length - 1; i >= 0; --i) {
            // Empty slots, scanned from the end, are taken in a fixed order. Nulls at 2, 5 and 7
            // give mvd 7, featureInfoHref 5 and glowPlacePoint 2.
            if (styles[i] == null) {
                if (mvdLayerIdx == -1) {
                    mvdLayerIdx = i;
                } else if (featureInfoHrefIdx == -1) {
                    featureInfoHrefIdx = i;
                } else if (glowPlacePointIdx == -1) {
                    glowPlacePointIdx = i;
                } else if (featureInfoFunctionIdx == -1) {
                    featureInfoFunctionIdx = i;
                } else if (centralFeatureIdx == -1) {
                    centralFeatureIdx = i;
                } else if (focusedAreaIdx == -1) {
                    focusedAreaIdx = i;
                } else if (focusStartIdx == -1) {
                    focusStartIdx = i;
                }
            }

            newStyles[i] = styles[i];
        }

        // focusStartIdx is set only after the six earlier slots are taken, so the focus styles
        // need at least seven empty slots.
        if (hasFocusedObject && focusStartIdx != -1) {
            newStyles[focusStartIdx] =
                new GroupStart("ifoi");
            newStyles[focusedAreaIdx] =
                    new PoiLayer(
                        document.getUrl());
            newStyles[centralFeatureIdx] =
                    new GroupEnd("ifoi"
                        );
        }

        Background mapCenter;
        Point mapScale;

        if (document != null) {
            mapCenter =
                new DocumentCenter(document);
            mapScale = mapLayers.getSettings().getCenter();
            Background initialMapCenter =
                new PlainBackground();

            // Fitting compares the document centre with the initial centre.
            if (fitMode == 0 && mapCenter != null
                        && initialMapCenter != null) {
                double widthDiff = mapCenter.getX()
                        -initialMapCenter.getX();
                double heightDiff = mapCenter.getY()
                        -initialMapCenter.getY();
                BoundingBox bbox = document.getRoot().getBounds();
                if (bbox != null) {
                    double bbWidthDiff = bbox.getMaxX()
                            -bbox.getMinX();
                    double bbHeightDiff = bbox.getMaxY()
                            -bbox.getMinY();
                    // The extent used is the larger of the centre distance and the bounding box
                    // size. A centre 1000 east and 400 north, with a 600x300 box, gives 1000.
                    mapScale = findScale(Math.max(
                                Math.max(Math.abs(widthDiff),
                                    Math.abs(heightDiff)),
                                Math.max(bbWidthDiff, bbHeightDiff)));
                }

                // The map is centred midway between the initial and document centres. An initial
                // centre of (0,0) and a document centre of (1000,400) give (500,200).
                if (mapScale != null) {
                    mapCenter =
                        new PointCenter(widthDiff / 2
                            +initialMapCenter.getX(), heightDiff / 2
                            +initialMapCenter.getY());
                } else {
                    // When no scale fits, the last configured scale is used. This throws when
                    // mapScales is empty.
                    mapScale = mapScales[mapScales.length - 1];
                }
            }
        } else {
            // Without a document, the view's own centre is used, with a PlainBackground replaced by
            // a new instance.
            Background initialMapCenter =
                mapLayers.getSettings().getBackground();
            mapCenter =
                    (initialMapCenter instanceof PlainBackground)
                        ? new PlainBackground()
                        : initialMapCenter;
            mapScale = mapLayers.getSettings().getCenter();
        }

        // displayMode 3 and scaleMode 2 override any fitted centre or scale.
        if (displayMode == 3) {
            mapCenter =
                    new PlainBackground();
        }

        if (scaleMode == 2) {
            mapScale = mapLayers.getSettings().getCenter();
        }

        // This local shadows the field; the view sizes come from the configured defaults through
        // this.mapLayers.
        MapModel mapLayers = new MapModel(
                mapCenter, mapScale, newStyles,
                this.mapLayers.getSettings().getExtent(),
                this.mapLayers.getSettings().getProjection(),
                this.mapLayers.getSettings().getOptions());

        // The focused key is set only when the focused object replaced the document.
        if (hasFocusedObject) {
            mapLayers.setParameter(
                PoiLayer.FOCUSED_KEY,
                document.getUrl());
        }

        return mapLayers;
    }

    /**
     * Builds map layers for the document at the given URL, or for the
     * focused object when one is set and the URL is not focused.
     * @param url the document URL.
     * @param useInitialCenter whether to fall back to the initial
     * center rather than the document center.
     * @param fitMode 0 fits the scale to the document.
     * @param isFocusedObject whether the URL is the focused object.
     * @param isSelectedObject whether the URL is the selected object.
     * @param centerMode how the center is chosen when fitting.
     */
    public MapModel buildLayerFromUrl(String url,
        boolean useInitialCenter,
        int fitMode,
        boolean isFocusedObject,
        boolean isSelectedObject,
        int centerMode) {

        // The focused object replaces the URL unless the caller marks this URL as already focused.
        if (!isFocusedObject && focusedObject != null) {
            url = focusedObject.getUrl();
            isFocusedObject = true;
        }

        Layer[] styles =
                mapLayers.getLayerSet().getLayers();
        Layer[] newStyles =
                    new Layer[styles.length];

        int featureInfoHrefIdx = -1,
            mvdLayerIdx = -1, glowPlacePointIdx = -1;

        // Empty style slots are assigned from the end of the array.
        for (int i = styles.length - 1; i >= 0; --i) {
            if (styles[i] == null) {
                if (mvdLayerIdx == -1) {
                    mvdLayerIdx = i;
                } else if (featureInfoHrefIdx == -1) {
                    featureInfoHrefIdx = i;
                } else if (glowPlacePointIdx == -1) {
                    glowPlacePointIdx = i;
                }
            }

            newStyles[i] = styles[i];
        }

        // This needs at least three empty style slots; with fewer, an index stays -1 and the
        // assignment throws. The mapping differs from buildLayer: glowPlacePoint gets FocusStart,
        // featureInfoHref the document and mvdLayer FocusEnd.
        newStyles[glowPlacePointIdx] =
            new GroupStart("ifoi");
        newStyles[featureInfoHrefIdx] =
                new PoiLayer(
                    url);
        newStyles[mvdLayerIdx] =
                new GroupEnd("ifoi"
                    );

        Background initialMapCenter =
            new PlainBackground();
        Background mapCenter;
        Point mapScale;

        DocumentCenter docCenter = null;
        Geometry docBounds;
        try {
            // On DataException, docBounds stays null, so the fit branch is skipped. mapCenter is
            // null if the constructor threw, or the DocumentCenter if only getGeometry threw.
            docCenter =
                new DocumentCenter(url);
            docBounds = docCenter.getGeometry();
            mapCenter = docCenter;
        } catch (DataException dbe) {
            // no document geometry for this URL
            docBounds = null;
            mapCenter = docCenter;
        }
        // The document centre is used unless the initial centre is requested or no document centre
        // exists.
        Background fallbackCenter = (!useInitialCenter && mapCenter != null)
                ? docCenter
                : initialMapCenter;
        mapScale = mapLayers.getSettings().getCenter();

        // Fitting also requires a document renderer.
        if (fitMode == 0 && mapCenter != null
                && docBounds != null
                    && initialMapCenter != null
                    && documentRenderer != null) {
            double widthDiff = docCenter.getX()
                    -initialMapCenter.getX();
            double heightDiff = docCenter.getY()
                    -initialMapCenter.getY();
            BoundingBox bbox = docBounds.getBounds();
            double bbWidthDiff = bbox.getMaxX()
                    -bbox.getMinX();
            double bbHeightDiff = bbox.getMaxY()
                    -bbox.getMinY();
            mapScale = findScale(Math.max(Math.max(Math.abs(widthDiff),
                        Math.abs(heightDiff)),
                    Math.max(bbWidthDiff, bbHeightDiff)));

            // With centerMode 0, a fitted scale gives the midpoint centre, and no fitted scale
            // gives the last scale with the document centre. Mode 1 keeps the document centre,
            // mode 2 uses the initial centre, and any other mode uses the fallback.
            if (centerMode == 0 && mapScale != null) {
                mapCenter =
                        new PointCenter(widthDiff / 2
                            +initialMapCenter.getX(),
                            heightDiff / 2
                            +initialMapCenter.getY());
            } else if (centerMode == 0 && mapScale == null) {
                mapScale = mapScales[mapScales.length - 1];
            } else if (centerMode != 1) {
                if (centerMode == 2) {
                    mapCenter = initialMapCenter;
                } else {
                    mapCenter = fallbackCenter;
                }
            }
        } else {
            mapCenter = fallbackCenter;
        }

        if (displayMode == 3) {
            mapCenter =
                    new PlainBackground();
        }

        // Unlike buildLayer, a null scale also falls back to the view's scale here.
        if (scaleMode == 2
                        || mapScale == null) {
            mapScale = mapLayers.getSettings().getCenter();
        }

        MapModel mapLayers = new MapModel(
                mapCenter, mapScale, newStyles,
                this.mapLayers.getSettings().getExtent(),
                this.mapLayers.getSettings().getProjection(),
                this.mapLayers.getSettings().getOptions());

        // The focused and selected keys are independent; both are set to the same URL when both
        // flags hold.
        if (isFocusedObject) {
            mapLayers.setParameter(
                PoiLayer.FOCUSED_KEY,
                url);
        }

        if (isSelectedObject) {
            mapLayers.setParameter(
                PoiLayer.SELECTED_KEY,
                url);
        }

        return mapLayers;
    }

    /**
     * Queries the document renderer for the given map layers.
     * @param mapLayers the map layers.
     */
    public RenderedHtml executeQuery(
        MapModel mapLayers
        ) throws CodedException {
        try {
            // Feature data is wrapped only when present; otherwise the renderer receives null.
            ParameterList dr =
                (mapLayers.getFeatureData() == null) ? null
                : new ParameterList(
                    mapLayers.getFeatureData());
            return documentRenderer.render(
                mapLayers.getLayerSet(), mapLayers.getSettings(),
                dr);
        } catch (PortalException me) {
            // Render failures surface as code 10, and view creation failures as code 0.
            throw new CodedException(10, me);
        }
    }

    /**
     * Loads the view for a map view description.
     * @param mvdPath the map view description id.
     * @param selectedObject the selected object, or null.
     * @param rotation the rotation.
     * @param viewFactory the view factory.
     * @param context the view context.
     */
    public NamedView loadLayer(
        String mvdPath,
        String selectedObject,
        float rotation, ViewFactory viewFactory,
        RequestContext context
        ) throws CodedException {
        MapSpec layerSpec = new MapSpec(mvdPath,
                selectedObject, rotation);

        try {
            return (NamedView) viewFactory.createView(
                    layerSpec, context);
        } catch (PortalException me) {
            throw new CodedException(0, me);
        }
    }
}
