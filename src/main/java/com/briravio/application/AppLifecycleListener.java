/*
 * Builds the application's map state from services held in the context, and prepares the portal
 * when the context starts. At context start, `a` registers this object as a reset listener and
 * installs a new `MapSupport` and `PortalSettings` as portal services. On each portal reset,
 * `onPortalReset` reads the campus, portlets and categories renderers, the routes map and the
 * points array from the context. It combines them with the application path into a
 * `MapLayerFactory`, stores that under `StateKeys.appStateKey`, and then marks the task sequencer
 * ready. Both methods log their elapsed milliseconds when the download policy is enabled.
 */
package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.graphics.map.support.MapSupport;
import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalResetListener;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.config.layout.geometry.Point;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.sequencer.TaskSequencer;

import java.util.Map;

/**
 * Initializes the application's structures when the context starts and builds
 * them again when the portal is reset.
 */
public class AppLifecycleListener implements PortalResetListener,
        javax.a.e {

    /**
     * Reset the application resource when the portal is re-initialized.
     */
    @Override
    public void onPortalReset(PortalServices ps) {
        long start = System.currentTimeMillis();

        javax.a.c sl = (javax.a.c) ps
                .getService(PortalKeys.APPLICATION_CONTEXT);

        MapRenderer campus = (MapRenderer) sl
                .a(PortalKeys.CAMPUS_CONFIG);
        MapRenderer portlets = (MapRenderer) sl
                .a(PortalKeys.PORTLETS_CONFIG);
        MapRenderer categories = (MapRenderer) sl
                .a(PortalKeys.CATEGORIES_CONFIG);
        Map routes = (Map) sl.a(PortalKeys.ROUTES);
        // The POI model is read from the routes map rather than from the context, so it is null
        // when the routes map has no `POIS` entry.
        MapModel poisges = (MapModel) routes
                .get(PortalKeys.POIS);

        String appPath = ps.getApplicationPath();

        TaskSequencer tq = (TaskSequencer) sl
                .a(PortalKeys.TASK_SEQUENCER);

        MapLayerFactory mlf = new MapLayerFactory(
                campus, portlets, categories, routes, poisges, appPath,
                (Point[]) sl
                        .a(PortalKeys.POINTS));
        // The factory is stored before `markReady` is called, so it is already in place when the
        // sequencer is marked ready.
        sl.a(StateKeys.appStateKey, mlf);

        tq.markReady();

        if (DownloadPolicy.getInstance().isEnabled()) {
            DownloadPolicy
                    .getInstance()
                    .log(
                            "app lastInit in : "
                                    + (System
                                            .currentTimeMillis() - start)
                                    + " ms",
                            2);
        }
    }

    /**
     * Initialize the portal rule to reset the application when the portal is
     * reset.
     */
    @Override
    public void a(javax.a.d slse) {
        long start = System.currentTimeMillis();

        javax.a.c sl = slse.a();

        PortalServices ps = (PortalServices) sl
                .a(PortalKeys.PORTAL_SERVICES);
        // Registering here is what lets `onPortalReset` rebuild the map layer factory on a portal
        // reset.
        ps.addResetListener(this);

        ps.setService(PortalKeys.MAP_SUPPORT, new MapSupport());

        // The settings object is given the same portal services instance it is registered in.
        ps.setService(PortalKeys.PORTAL_SETTINGS, new PortalSettings(
                ps));

        if (DownloadPolicy.getInstance().isEnabled()) {
            DownloadPolicy
                    .getInstance()
                    .log(
                            "app init in : "
                                    + (System
                                            .currentTimeMillis() - start)
                                    + " ms",
                            2);
        }
    }
}
