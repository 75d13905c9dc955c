/*
 * Connects script-facing calls to a GlesMapEdRenderer. setupRenderer binds the renderer and loads
 * the category layers, interface modes and extra SVG it reports. The other methods forward view,
 * mode and SVG changes, and do nothing while no renderer is bound. The "edlayer" edition layer is
 * read back either as text or as an averaged center point, which parseCenterFromPoints passes to
 * the getters through a shared static array.
 */
package com.briravio.android.gles;

import com.briravio.codec.HexEncoder;
import com.briravio.portal.boot.LauncherMessenger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlesMapEdRenderer$JSMapEditor {
    /**
     * Output of parseCenterFromPoints: index 0 holds the mean x and index 1 the mean y. It is
     * static, so all editors share it, and callers read it right after a true return.
     */
    private static float[] centerPoint = new float[2];
    protected GlesMapEdRenderer edRenderer;
    private boolean lastPointsParsed;
    private final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Set by the first centering call that finds a renderer bound and never cleared, so later
     * calls to either setInitialCenter method are ignored.
     */
    private final AtomicBoolean initialCenterSet = new AtomicBoolean(false);

    /**
     * GlesMapEdRenderer.init calls this after super.init and any SVG restore. Sources that give
     * null or empty are skipped, and the rest reach setSvg in this order: category layer,
     * interface modes, extra-before, extra-after.
     */
    void setupRenderer(GlesMapEdRenderer muxEdRenderer) {
        this.edRenderer = muxEdRenderer;
        List catLayerElements = this.edRenderer.getCatLayerElements();
        String s;
        if (catLayerElements != null && !catLayerElements.isEmpty()) {
            // Every element must be a String or the cast throws ClassCastException; elements A and
            // B give <svg><defs id='catlayer'>AB</defs></svg>.
            StringBuilder stringBuilder = new StringBuilder("<svg><defs id='catlayer'>");
            Iterator it = catLayerElements.iterator();
            while (it.hasNext()) {
                stringBuilder.append((String) it.next());
            }
            s = stringBuilder.append("</defs></svg>").toString();
            this.edRenderer.setSvg(s);
        }
        catLayerElements = this.edRenderer.getMapIHMIds();
        if (catLayerElements != null && !catLayerElements.isEmpty()) {
            Iterator it2 = catLayerElements.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                String mapSvgPathForIHMId = this.edRenderer.getMapSvgPathForIHMId(str);
                s = this.edRenderer.getMapSvgBasePathForIHMId(str);
                // An ID is registered only when both its map path and its base path resolve.
                if (mapSvgPathForIHMId != null && s != null) {
                    this.edRenderer.addInterfaceModeWithFilePath(str, mapSvgPathForIHMId, s);
                }
            }
        }
        String extraSvgBefore = this.edRenderer.getExtraSvgBefore();
        if (extraSvgBefore != null) {
            this.edRenderer.setSvg("<svg>" + extraSvgBefore + "</svg>");
        }
        s = this.edRenderer.getExtraSvgAfter();
        if (s != null) {
            this.edRenderer.setSvg("<svg>" + s + "</svg>");
        }
    }

    /**
     * The value starts 8 characters after the match (points= plus the opening quote) and ends at
     * the next double quote. Tokens split on spaces, and tokens without a comma or with an
     * unparsable number are skipped. For example, points="0,0 4,2" sums x=4 and y=2 over 2 pairs,
     * giving the center (2,1). It returns false and leaves centerPoint as it was when the
     * attribute, its closing quote or any valid pair is missing.
     */
    private boolean parseCenterFromPoints(String str) {
        boolean z;
        this.lastPointsParsed = false;
        String trim;
        int indexOf = str.indexOf("points=");
        if (indexOf == -1) {
            z = false;
        } else {
            int indexOf2 = str.indexOf("\"", indexOf + 8);
            if (indexOf2 == -1) {
                z = false;
            } else {
                str = str.substring(indexOf + 8, indexOf2);
                double d = 0.0d;
                double d2 = 0.0d;
                double d3 = 0.0d;
                int i = 0;
                int indexOf3;
                do {
                    indexOf3 = str.indexOf(" ", i + 1);
                    String substring = indexOf3 != -1 ? str.substring(i, indexOf3) : str.substring(i, str.length());
                    int indexOf4 = substring.indexOf(",");
                    if (indexOf4 != -1) {
                        trim = substring.substring(0, indexOf4).trim();
                        substring = substring.substring(indexOf4 + 1).trim();
                        try {
                            float x = Float.parseFloat(trim);
                            float y = Float.parseFloat(substring);
                            d3 += (double) x;
                            d2 += (double) y;
                            d++;
                        } catch (Throwable th) {
                        }
                    }
                    i = indexOf3 + 1;
                } while (indexOf3 != -1);
                // A zero count means no pair parsed, so this branch avoids dividing by zero.
                if (d == 0.0d) {
                    z = false;
                } else {
                    GlesMapEdRenderer$JSMapEditor.centerPoint[0] = (float) (d3 / d);
                    GlesMapEdRenderer$JSMapEditor.centerPoint[1] = (float) (d2 / d);
                    this.lastPointsParsed = true;
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * After a restore, the first call only clears svgRestored, so the restored layer survives one
     * clear. Later calls pass an empty edlayer group to setSvg.
     */
    public void clearSVGEdit() {
        if (this.edRenderer != null) {
            if (this.edRenderer.svgRestored) {
                this.edRenderer.svgRestored = false;
            } else {
                this.edRenderer.setSvg("<svg><g id='edlayer'/></svg>");
            }
        }
    }

    public void forceViewOnPoint(float gpsLat, float gpsLong, float zoom) {
        if (this.edRenderer != null) {
            this.edRenderer.forceViewOnPoint(gpsLat, gpsLong, zoom);
        }
    }

    public void forceViewOnPointWithBestDetails(float gpsLat, float gpsLong) {
        if (this.edRenderer != null) {
            this.edRenderer.forceViewOnPointWithBestDetails(gpsLat, gpsLong);
        }
    }

    public String getSvgEditionLayer() {
        return this.edRenderer == null ? null : this.edRenderer.getSvgEditionLayer();
    }

    /**
     * A g child adds its getX, and any other tagged child adds the center x of its points
     * attribute. For example, a group at x 10 and a polygon centered at x 2 give 6. It returns NaN
     * when there is no renderer, no edlayer or no child that adds a value.
     */
    public float getSvgEditionLayerCenterPointX() {
        if (this.edRenderer == null) {
            return Float.NaN;
        }
        SvgElement elementById = this.edRenderer.getElementById("edlayer");
        if (elementById != null) {
            float x;
            SvgElement firstChild = elementById.getFirstChild();
            int i = 0;
            double d = 0.0d;
            while (firstChild != null) {
                String tagName = firstChild.getTagName();
                if (tagName != null) {
                    if (tagName.compareTo("g") == 0) {
                        d += (double) firstChild.getX();
                        i++;
                    } else if (parseCenterFromPoints(firstChild.getSVGFromElement())) {
                        d += (double) GlesMapEdRenderer$JSMapEditor.centerPoint[0];
                        i++;
                    }
                }
                firstChild = firstChild.getNextSibling();
            }
            if (i > 0) {
                x = (float) (d / ((double) ((float) i)));
            } else {
                x = Float.NaN;
            }
            return x;
        }
        return Float.NaN;
    }

    /**
     * It mirrors the x getter using getY and centerPoint[1]. centerPoint is read right after each
     * parse, because the next parse overwrites it.
     */
    public float getSvgEditionLayerCenterPointY() {
        if (this.edRenderer == null) {
            return Float.NaN;
        }
        SvgElement elementById = this.edRenderer.getElementById("edlayer");
        if (elementById != null) {
            float y;
            SvgElement firstChild = elementById.getFirstChild();
            int i = 0;
            double d = 0.0d;
            while (firstChild != null) {
                if (firstChild.getTagName() != null && firstChild.getTagName().compareTo("g") == 0) {
                    d += (double) firstChild.getY();
                    i++;
                } else if (firstChild.getTagName() != null && parseCenterFromPoints(firstChild.getSVGFromElement())) {
                    d += (double) GlesMapEdRenderer$JSMapEditor.centerPoint[1];
                    i++;
                }
                SvgElement nextSibling = firstChild.getNextSibling();
                firstChild = nextSibling;
            }
            if (i > 0) {
                y = (float) (d / ((double) ((float) i)));
            } else {
                y = Float.NaN;
            }
            return y;
        }
        return Float.NaN;
    }

    /**
     * If UTF-8 encoding throws, the stack trace is printed and an empty string is returned.
     */
    public String getSvgEditionLayerEncoded() {
        String svgEditionLayer = getSvgEditionLayer();
        String str = "";
        try {
            str = HexEncoder.encodeUtf8(svgEditionLayer);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public void onPause() {
        this.paused.set(false);
    }

    public void sendMapCreationMessageToLauncher() {
        LauncherMessenger.getInstance().launch("UMAPxxcm.svg");
    }

    public void setEdRenderer(GlesMapEdRenderer muxEdRenderer) {
        this.edRenderer = muxEdRenderer;
    }

    /**
     * While edRenderer is null, the && short-circuits before getAndSet, so initialCenterSet stays
     * false and a later call can still center the view.
     */
    public void setInitialCenter(float gpsLat, float gpsLong, float zoom) {
        if (this.edRenderer != null && !this.initialCenterSet.getAndSet(true)) {
            this.edRenderer.forceViewOnPoint(gpsLat, gpsLong, zoom);
        }
    }

    public void setInitialCenterWithBestDetails(float gpsLat, float gpsLong) {
        if (this.edRenderer != null && !this.initialCenterSet.getAndSet(true)) {
            this.edRenderer.forceViewOnPointWithBestDetails(gpsLat, gpsLong);
        }
    }

    /**
     * The mode is set before the change hook runs; a null resolution leaves the mode unchanged.
     */
    public void setMapIHMId(String interfaceId) {
        if (this.edRenderer != null) {
            String resolveIHMId = this.edRenderer.resolveIHMId(interfaceId);
            if (resolveIHMId != null) {
                this.edRenderer.setInterfaceMode(resolveIHMId);
                this.edRenderer.onInterfaceModeChanged(resolveIHMId);
            }
        }
    }

    /**
     * addId is passed as setMode's action argument, with a null id.
     */
    public void setModeAdd(String addId) {
        if (this.edRenderer != null) {
            this.edRenderer.setMode(EditMode.AddObject, null, addId);
        }
    }

    public void setModeEdit() {
        if (this.edRenderer != null) {
            this.edRenderer.setMode(EditMode.Edition, null, null);
        }
    }

    public void setModeNormal() {
        if (this.edRenderer != null) {
            this.edRenderer.setMode(EditMode.Normal, null, null);
        }
    }

    public void setSvg(String svg) {
        if (this.edRenderer != null && svg != null) {
            this.edRenderer.setSvg(svg);
        }
    }

    /**
     * Percent escapes are decoded with the platform default charset, and plus signs become spaces.
     */
    public void setSvgEncoded(String svgEncoded) {
        if (this.edRenderer != null) {
            this.edRenderer.setSvg(URLDecoder.decode(svgEncoded));
        }
    }
}
