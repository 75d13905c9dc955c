package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.gml.Geometry;
import com.briravio.portal.tree.gml.GeometryCollection;
import com.briravio.portal.tree.gml.Point;
import com.briravio.portal.geometry.query.FeatureDistanceQuery;
import com.briravio.portal.distance.GeoDistanceCalculator;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHolder;
import com.briravio.portal.userlocator.gps.PositionProvider;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The controller in charge of fetching the informations to be displayed in a
 * marker information (the label, possibly with a distance, and the
 * coordinates).
 */
public class MarkerInfoPage extends ErrorReportingPage {

    /**
     * The flag to know whether we should compute a distance of not.
     */
    protected boolean distanceEnabled = false;

    /**
     * The maximum distance to display (after this distance the distance will
     * not be displayed at all)
     */
    protected float maxDistance = Float.MAX_VALUE;

    /**
     * The number format.
     */
    private NumberFormat distanceFormat;

    /**
     * Formats a distance in meters, or in kilometers with one fraction digit
     * above 1000 meters.
     * 
     * @param d
     *            the distance to format
     * @return the formatted distance
     */
    protected final String formatDistance(float d) {
        // Zero and negative distances yield an empty string. Example: 850.4 gives "850 m" and 1234
        // gives "1.2 km", with the default locale's separators.
        if (d <= 0) {
            return "";
        }
        float dd;
        String s;
        // The format is created once and reused; its fraction digits are set again on each call.
        if (distanceFormat == null) {
            distanceFormat = new DecimalFormat();
        }
        if (d > 1000) {
            distanceFormat.setMaximumFractionDigits(1);
            dd = d / 1000;
        }
        else {
            distanceFormat.setMaximumFractionDigits(0);
            dd = d;
        }
        // The unit uses the same threshold as the scaling above, so exactly 1000 stays in meters.
        s = d > 1000 ? " km" : " m";
        return distanceFormat.format(dd) + s;
    }

    /**
     * Computes the label to display.
     * 
     * @param doc
     *            the document to get the label for
     * @param ps
     *            the portal services instance
     * @return the label representing the document
     */
    protected String getLabel(com.briravio.portal.tree.Document doc,
            PortalServices ps) {
        return doc.getTitle();
    }

    /**
     * Cleans a string from all HTML tags.
     * 
     * @param source
     *            the string to clean
     * @return the string without useless information that will not be usable on
     *         top of markers (which is rendered in a single line).
     */
    protected String stripTags(String source) {
        // removes anything between '<' and the next '>'
        return source.replaceAll("<[^>]*>", "");
    }

    /**
     * Appends some text about the distance from the current user position, if
     * it is known and closer than the maximum distance, as a parenthesis at
     * the end of the provided label.
     * 
     * @param label
     *            the label to describe the document
     * @param validPoint
     *            the flag to know whether we have to consider as a valid point
     *            (a document may give a "valid" result while it lacks a
     *            position)
     * @param x
     *            the document position
     * @param y
     *            the document position
     * @param ps
     *            the portal services
     * @return the label as it is to render or with the distance-based appendix
     */
    protected String appendDistance(String label, boolean validPoint, float x,
            float y,
            PortalServices ps) {
        // The label is returned unchanged unless distances are enabled, the point is valid, a
        // projection exists, and the locator is active with at least one position.
        if (!distanceEnabled) {
            return label;
        }
        if (!validPoint) {
            return label;
        }
        if (ps.getProjection() == null) {
            return label;
        }
        boolean hasPosition = false;
        PositionProvider lp = (PositionProvider) ps.getUserLocator();
        if (lp != null && lp.hasFix()) {
            hasPosition = true;
        }
        if (!hasPosition) {
            return label;
        }
        PositionHolder p = lp.getPosition(1);
        if (p.count() <= 0) {
            return label;
        }
        IPosition pos = p.getCurrent();
        // gets computed distance (in meters)
        FeatureDistanceQuery fdq = new FeatureDistanceQuery(
                new GeoDistanceCalculator(ps.getProjection()));
        fdq.setCircle(pos.getCenterX(), pos.getCenterY(), Float.MAX_VALUE);
        float d = fdq.distanceTo(x, y);
        // A result of -1 means no distance could be computed, and the label is left as is.
        if (d == -1.0f) {
            return label;
        }
        // The limit is strict: a distance equal to maxDistance is not shown.
        if (d < maxDistance) {
            label += " (" + formatDistance(d) + ")";
        }
        return label;
    }

    /**
     * The standard implementation.
     */
    @Override
    protected void handleRequest(javax.a.a.b request,
            javax.a.a.c response) throws IOException {
        float x = 0, y = 0;
        boolean valid = true;
        // This runs before the sequencer is acquired, so the URL is recorded even if the lookup
        // later fails.
        com.briravio.portal.history.HistoryNav.addUrl(a_(), this.c_());

        javax.a.c sl = a_();
        TaskSequencer tq = (TaskSequencer) sl.a(PortalKeys.TASK_SEQUENCER);
        LookupResult result = (LookupResult) sl.a(PortalKeys.DOCUMENT_LOOKUP);
        PortalServices ps = (PortalServices) sl.a(PortalKeys.PORTAL_SERVICES);
        PrintWriter pw = response.b();
        try {
            tq.beginWork();

            String docId = request.b("id");
            // A missing or non-numeric "nb" parameter keeps -1, which marks a collection geometry
            // as invalid below.
            int nbMarker = -1;
            String sNbMarker = request.b("nb");
            if (sNbMarker != null && sNbMarker.length() != 0)
                try {
                    nbMarker = Integer.parseInt(sNbMarker);
                }
                catch (NumberFormatException nfe) {
                }
            String interCoords = request.b("interfaceCoords");

            com.briravio.portal.tree.Document doc = null;
            if (docId != null) {
                try {
                    doc = result
                            .getDocument(docId);
                }
                catch (InfoNotFoundException e) {
                }
            }

            String label = "...";
            if (doc != null) {
                label = stripTags(getLabel(doc, ps));
                // computes distance from current user position (if there is
                // one)
                if (doc.getRoot() != null) {
                    Geometry g = doc.getRoot();
                    // Type 6 is handled as a GeometryCollection indexed by "nb", type 0 as a
                    // single Point, and types 1 and 7 take their coordinates from
                    // "interfaceCoords".
                    if (g.getType() == 6) {
                        GeometryCollection gc = (GeometryCollection) g;
                        if (nbMarker >= 0 && nbMarker < gc.getCount()) {
                            Point point = (Point) gc.getGeometry(nbMarker);
                            x = point.getX();
                            y = point.getY();
                        }
                        else {
                            valid = false;
                        }
                    }
                    else if (g.getType() == 0) {
                        Point doci = (Point) g;
                        x = doci.getX();
                        y = doci.getY();
                    }
                    else if ((g.getType() == 1 || g
                            .getType() == 7)
                            && interCoords != null && interCoords.length() != 0) {
                        // The value is expected as "x::y", e.g. "1.5::2.5" gives x 1.5 and y 2.5.
                        String[] coord = interCoords.split("::");

                        if (coord.length < 2) {
                            valid = false;
                        }
                        else {
                            try {
                                x = Float.parseFloat(coord[0]);
                                y = Float.parseFloat(coord[1]);
                            }
                            catch (NumberFormatException nfe) {
                                x = 0;
                                y = 0;
                                valid = false;
                            }
                        }
                    }
                    else {
                        valid = false;
                    }
                }
                else {
                    valid = false;
                }
                // Invalid positions keep the label without a distance, and x and y stay 0 in the
                // output.
                label = appendDistance(label, valid, x, y, ps);
            }
            // entries of the payload are separated by '¤'
            pw.println(new StringBuffer(2048).append("¤").append(label).append(
                    "¤").append(x).append("¤").append(y).toString());
            // The line written above is "¤label¤x¤y", e.g. "¤Hall (250 m)¤12.5¤47.0"; with no
            // document it is "¤...¤0.0¤0.0".
            pw.close();
        }
        finally {
            tq.endWork();
        }
    }
}
