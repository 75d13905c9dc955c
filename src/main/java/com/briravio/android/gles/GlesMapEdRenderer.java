/*
 * Adds an SVG edition layer that outlives the native object. onCppDestroy saves the layer into a
 * static field, and the next init restores it and sets svgRestored. One static script editor,
 * shared by all instances, is rebound at the end of each init. Edit modes reach native code
 * through a reflected method queued on the GL thread.
 */
package com.briravio.android.gles;

import android.content.Context;

import com.briravio.android.AppSettings;
import com.briravio.portal.tree.gml.map.view.MapViewSettings;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class GlesMapEdRenderer extends GlesMapRenderer {
    /**
     * It is shared by every instance, so its initialCenterSet flag persists across renderers.
     */
    protected static GlesMapEdRenderer$JSMapEditor jsMapEditor = new GlesMapEdRenderer$JSMapEditor();
    protected static String savedEditionSvg;

    private static Method setModeMethod;
    protected boolean svgRestored = false;

    protected static native int nativeMapEdViewInit(String str, String str2, Object obj, float f, float f2, int i);

    protected static native int nativeMapSitacViewInit(String str, Object obj, int i, int i2, float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, float f9);

    protected static native void nativeSetEditionMode(int i, int i2, String str, String str2);

    public String resolveIHMId(String str) {
        return str;
    }

    // Looked up by reflection under the name "a" and run on the GL thread
    protected void a(int i, String str, String str2) {
        nativeSetEditionMode(this._cppPointer, i, str, str2);
    }

    /**
     * The reflected method is looked up once and cached; if the lookup fails, the exception is
     * swallowed and the call does nothing. The mode travels as its ordinal, so reordering EditMode
     * changes the number native code receives.
     */
    public void setMode(EditMode editMode, String id, String action) {
        if (setModeMethod == null) {
            try {
                setModeMethod = GlesMapEdRenderer.class.getDeclaredMethod("a", new Class[]{Integer.TYPE, String.class, String.class});
            } catch (SecurityException e) {
            } catch (NoSuchMethodException e2) {
            }
        }
        if (setModeMethod != null) {
            this._glThreadCommandList.enqueue(setModeMethod, Integer.valueOf(editMode.ordinal()), id, action);
        }
    }

    public void onInterfaceModeChanged(String interfaceId) {
    }

    public String getSvgEditionLayer() {
        SvgElement editionLayerElement = getElementById("edlayer");
        // With no edlayer element, the result is just <svg>\n</svg>.
        StringBuffer buf = new StringBuffer("<svg>\n");
        if (editionLayerElement != null) {
            buf.append(editionLayerElement.getSVGFromElement());
        }
        buf.append("</svg>");
        return buf.toString();
    }

    public String getExtraSvgBefore() {
        return null;
    }

    public List getCatLayerElements() {
        return Collections.emptyList();
    }

    public String getExtraSvgAfter() {
        return null;
    }

    @Override
    protected String getLibraryName() {
        return "glesmaped";
    }

    @Override
    public List getMapIHMIds() {
        return null;
    }

    @Override
    public String getMapSvgPathForIHMId(String mapId) {
        return null;
    }

    @Override
    public String getMapSvgBasePathForIHMId(String mapId) {
        return null;
    }

    @Override
    public void init(RendererConsumer viewHost, Context context, AppSettings appSettings, float mapDpi, float mapDpiSvg, MapViewSettings viewSettings) {
        super.init(viewHost, context, appSettings, mapDpi, mapDpiSvg, viewSettings);
        // The bit is ORed in after super.init, so flags it set are kept.
        this._mapBitPrefs |= 512;
        if (savedEditionSvg != null) {
            this.svgRestored = true;
            setSvg(savedEditionSvg);
        }
        jsMapEditor.setupRenderer(this);
    }

    @Override
    protected int initCppObject() {
        this._cppPointer = nativeMapEdViewInit(this._dataPath, this._appName, this._javaBridge, this._mapDpiRatio, this._svgDpiRatio, this._mapBitPrefs);
        return this._cppPointer;
    }

    @Override
    public boolean mustOpenMapOnGps() {
        return false;
    }

    @Override
    public void onCppDestroy() {
        // The layer is saved before super.onCppDestroy so edlayer can still be read. With a zero
        // pointer, nothing is saved and super.onCppDestroy is not called.
        if (this._cppPointer != 0) {
            savedEditionSvg = getSvgEditionLayer();
            super.onCppDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
