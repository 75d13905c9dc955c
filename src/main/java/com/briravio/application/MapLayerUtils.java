package com.briravio.application;

import com.briravio.tree.CachedTree;
import com.briravio.view.map.MapModel;
import com.briravio.portal.config.map.background.PlainBackground;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.config.map.layers.PoiLayer;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.markup.group.GroupEnd;
import com.briravio.portal.config.map.markup.group.GroupStart;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.collections.PageCollection;

import java.util.HashMap;

/**
 * Helpers that build map models with the default layers filled in.
 */
public class MapLayerUtils {
  /**
   * Copies the layers of the source model and fills its free (null) layer
   * slots, counted from the end, with the lookup, color and shade layers.
   */
  public static MapModel withDefaultLayers(MapModel source, PageCollection pages, LookupResult lookup) {
    // The new array has the same length. Non-null layers keep their index, and null slots are
    // filled from the end.
    Layer[] oldLayers = source.getLayerSet().getLayers();
    Layer[] newLayers = new Layer[oldLayers.length];

    int coarsePolyIndex = -1;
    int finePolyIndex = -1;
    int coarseTextLabelsIndex = -1;
    int fineTextLabelsIndex = -1;
    int highlightIndex = -1;
    int poiLayerIconIndex = -1;
    int poiLayerTextLabelsIndex = -1;

    // Free slots are assigned from the end in this order: coarse text, fine text, coarse poly,
    // fine poly, highlight, POI text, POI icon. For example, nulls at 9, 8, 6 and 5 give 9, 8, 6
    // and 5 to the first four.
    for (int i=oldLayers.length-1; i>=0; i--) {
      if (oldLayers[i] == null) {
        if (coarseTextLabelsIndex == -1) {
          coarseTextLabelsIndex = i;
        }
        else if (fineTextLabelsIndex == -1) {
          fineTextLabelsIndex = i;
        }
        else if (coarsePolyIndex == -1) {
          coarsePolyIndex = i;
        }
        else if (finePolyIndex == -1) {
          finePolyIndex = i;
        }
        else if (highlightIndex == -1) {
          highlightIndex = i;
        }
        else if (poiLayerTextLabelsIndex == -1) {
          poiLayerTextLabelsIndex = i;
        }
        else if (poiLayerIconIndex == -1) {
          poiLayerIconIndex = i;
        }
      }
      else {
        newLayers[i] = oldLayers[i];
      }
    }

    if (source.getSettings().getBackground() instanceof PlainBackground) {
      new PlainBackground();
    }
    Point centerPoint = source.getSettings().getCenter();
    // Only three slots are filled, and the others stay null. The source needs at least four null
    // slots; otherwise one of these indexes is still -1 and the assignment throws.
    newLayers[fineTextLabelsIndex] = new PoiLayer(pages, lookup);
    newLayers[finePolyIndex] = new GroupStart("fg");
    newLayers[coarseTextLabelsIndex] = new GroupEnd("fg");
    // the center source is always replaced by a default one
    PlainBackground sourceCenter = new PlainBackground();
    // The center point, width, height and options are taken from the source render info.
    return new MapModel(sourceCenter, centerPoint, newLayers, source.getSettings().getExtent(), source.getSettings().getProjection(), source.getSettings().getOptions());
  }

  /**
   * Builds the key of the cached map model for the given tree, and
   * (re)builds the stored model under that key when needed.
   */
  public static String buildCachedLayerKey(String state, CachedTree values, HashMap storeState, LookupResult lookup, String stateKey, String[] ids) {
    boolean hasPoiId = false;
    int actualKey = 0;
    String idOfiCache = values.key;

    if (idOfiCache != null && idOfiCache.length() != 0) {
      hasPoiId = true;
    }
    else {
      // A tree without a key shares the "noPoisId" entry.
      idOfiCache = "noPoisId";
    }
    
    // The key is the state prefix plus the id, for example "zoom" and "42" give "zoom42".
    state += idOfiCache;
    
    // actualKey is the 1-based position of the id in ids, or 0 when it is not listed. Entries of
    // ids must not be null.
    if (ids != null) {
      for (int i=0; i<ids.length; i++) {
        if (ids[i].equals(idOfiCache)) {
          actualKey = i+1;
          break;
        }
      }
    }

    // A stored model is reused only for a real id that is not in ids. Listed ids and "noPoisId"
    // are always rebuilt.
    if (hasPoiId && actualKey==0 && storeState.get(state) != null) {
      // stored model found: no need to rebuild
    }
    else {
      final PageCollection location;

      location = values.tree;
      // Rebuilt from the model stored under stateKey, which must exist.
      storeState.put(state, withDefaultLayers((MapModel)storeState.get(stateKey), location, lookup));
    }

    return state;
  }
  
  
}
