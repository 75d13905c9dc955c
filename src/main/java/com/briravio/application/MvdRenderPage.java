package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.RequestContext;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RenderContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.source.DataSource;
import com.briravio.source.SourceKeys;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Renders an MVD view through the MapLayerFactory stored under StateKeys.appStateKey and sends the
 * result. The protected hooks choose the data source, renderer, view factory, map name and
 * options.
 */
public abstract class MvdRenderPage extends ErrorReportingPage {
    protected DataSource getDataSource(
        javax.a.c services,
        PortalServices portalServices) {
        return (DataSource)
        portalServices.get(
            SourceKeys.DATA_SOURCE);
    }

    protected RenderContext createRenderer(
        javax.a.c services, PortalConfig config, PortalServices portalServices,
        Map parameters) {
        // The renderer holds config, portal services and parameters, in that order.
        return new ParameterList(new Object[] {
                config, portalServices,
                parameters
            });
    }

    protected ViewFactory getViewFactory(
        PortalServices portalServices) {
        return (ViewFactory) portalServices.get(
            PortalKeys.VIEW_FACTORY);
    }

    protected String getMapName() {
        return null;
    }

    protected String[] getOptions() {
        return null;
    }

    @Override
    protected void handleRequest(
        javax.a.a.b request, javax.a.a.c response
    )
        throws CodedException,
            IOException {
        javax.a.c services = a_();
        RequestContext requestContext =
            (RequestContext)
                services.a(
                    PortalKeys.REQUEST_CONTEXT);
        TaskSequencer taskSequencer =
                (TaskSequencer) services.a(
                    PortalKeys.TASK_SEQUENCER);
        // The object under appStateKey must be a MapLayerFactory, or the cast throws before work
        // begins.
        MapLayerFactory mapLayerFactory =
                (MapLayerFactory) services.a(
                    StateKeys.appStateKey);
        HashMap parameters =
                (HashMap) services.a(
                    PortalKeys.PARAMETER_MAP);
        PortalServices portalServices =
                (PortalServices) services.a(
                    PortalKeys.PORTAL_SERVICES);
        PortalConfig portalConfig =
                (PortalConfig)
                    portalServices.get(PortalKeys.PORTAL_CONFIG);
        ViewFactory viewFactory =
                getViewFactory(portalServices);
        LookupResult lookupResult =
                portalServices.getLookupResult();
        try {
            taskSequencer.beginWork();

            // The renderer gets the parameters collected from this request, while the layer key
            // below uses the stored PARAMETER_MAP.
            RenderContext renderer =
                    createRenderer(services, portalConfig,
                        portalServices, collectParameters(request));

            // The key uses the prefix "MVD", whereas MvdMapPage uses "RA_MVD". The view factory
            // must return an HtmlPageResponse here, or the cast throws. No selected object is
            // passed, and the rotation is -1.
            HtmlPageResponse pageResponse =
                    (HtmlPageResponse)
                        mapLayerFactory.loadLayer(
                            MapLayerUtils.buildCachedLayerKey(
                                "MVD",
                                getDataSource(
                                    services, portalServices),
                                parameters, lookupResult,
                                getMapName(),
                                    getOptions()),
                            null, -1, viewFactory, renderer);

            requestContext.send(response, pageResponse);
        } finally {
            taskSequencer.endWork();
        }
    }
}
