/*
 * Launches a map view through LauncherMessenger and answers the HTTP request with an empty UTF-8
 * HTML page. A cached layer key, built from the tree registry, parameter map, lookup result and
 * the subclass's map name and layers, names the map view. Portal properties give the plugin's size
 * and position, and one command string encodes all of them. Everything runs between beginWork and
 * endWork on the TaskSequencer.
 */
package com.briravio.application;

import com.briravio.view.map.MapSpec;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.boot.LauncherMessenger;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.tree.CachedTree;
import com.briravio.tree.TreeConstants;

import java.io.IOException;
import java.util.HashMap;

public abstract class MvdMapPage extends ErrorReportingPage {
    /**
     * Hook for subclasses; the returned map name is passed to MapLayerUtils.buildCachedLayerKey
     * and is null by default.
     */
    protected String getMapName() {
        return null;
    }

    /**
     * Hook for subclasses; the returned layer names also go into the cached layer key and are null
     * by default.
     */
    protected String[] getLayers() {
        return null;
    }

    @Override
    protected void handleRequest(
        javax.a.a.b request, javax.a.a.c response)
        throws IOException {
        javax.a.c services = a_();
        Responder requestContext =
            (Responder) services.a(
                PortalKeys.REQUEST_CONTEXT);
        TaskSequencer taskSequencer =
                (TaskSequencer) services.a(
                    PortalKeys.TASK_SEQUENCER);
        HashMap parameters =
                (HashMap) services.a(
                    PortalKeys.PARAMETER_MAP);
        PortalServices portalServices =
                (PortalServices) services.a(
                    PortalKeys.PORTAL_SERVICES);
        LookupResult lookupResult =
                portalServices.getLookupResult();
        try {
            taskSequencer.beginWork();

            // The "RA_MVD" prefix goes into the key, which becomes both the MapSpec id and the
            // MVD_ID value in the launch command.
            String id = MapLayerUtils.buildCachedLayerKey(
                    "RA_MVD", ((CachedTree)
                            portalServices.get(
                                TreeConstants.defaultRegistry)),
                    parameters, lookupResult,
                    getMapName(), getLayers());

            MapSpec layer =
                    new MapSpec(
                        id, null, -1);

            // viewWidth and viewHeight are required: Integer.parseInt throws NumberFormatException
            // when the property is missing or not an integer, and endWork still runs in the
            // finally block.
            int viewWidth = Integer.parseInt(
                portalServices.getProperty("viewWidth"));
            String mapPluginWidth =
                portalServices.getProperty("mapPluginWidth");
            // An empty or absent mapPluginWidth falls back to viewWidth, and the height below
            // falls back the same way, while top and left default to 0.
            int pluginWidth = viewWidth;
            if (mapPluginWidth != null && mapPluginWidth.length() > 0) {
                pluginWidth = Integer.parseInt(mapPluginWidth);
            }
            int viewHeight = Integer.parseInt(
                portalServices.getProperty("viewHeight"));
            String mapPluginHeight =
                portalServices.getProperty("mapPluginHeight");
            int pluginHeight = viewHeight;
            if (mapPluginHeight != null && mapPluginHeight.length() > 0) {
                pluginHeight = Integer.parseInt(mapPluginHeight);
            }
            String mapPluginTop =
                portalServices.getProperty("mapPluginTop");
            int styledTop = 0;
            if (mapPluginTop != null && mapPluginTop.length() != 0) {
                styledTop = Integer.parseInt(mapPluginTop);
            }
            String mapPluginLeft =
                portalServices.getProperty("mapPluginLeft");
            int styledLeft = 0;
            if (mapPluginLeft != null && mapPluginLeft.length() != 0) {
                styledLeft = Integer.parseInt(mapPluginLeft);
            }
            // Example: top 10, left 0, plugin and view both 800 by 600 and id "abc" give
            // "UAR10x0x800x600x800x600xxcm.svg?MVD_ID=abc", with &layer and &mpp appended only
            // when the spec supplies a non-empty layer or a non-null mpp.
            LauncherMessenger.getInstance().launch(
                    "UAR" + styledTop + "x" + styledLeft + "x"
                    + pluginWidth + "x" + pluginHeight + "x"
                    + viewWidth + "x" + viewHeight + "xx"
                    + "cm.svg?MVD_ID=" + id
                    + ((layer.getLayer() == null || layer.getLayer().length()
                            == 0) ? "" : "&layer=" + layer.getLayer())
                            + ((layer.getMpp() == null) ? "" : "&mpp="
                                    + layer.getMpp()));


            StringBuffer content =
                    new StringBuffer().append(
                        "<html><head>")
                        .append(
                            "<meta http-equiv=\"content-type\" ")
                            .append("content=\"text/html; charset=UTF-8\">")
                            .append("</head><body>")
                            .append(
                                "</body></html>");

            requestContext.write(response,
                new HtmlPageResponse(
                    content.toString(), null));
        } finally {
            taskSequencer.endWork();
        }
    }
}
