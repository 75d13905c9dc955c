/*
 * Re-renders the map layers stored for one map view description. The MVD_ID value picks a MapModel
 * from the parameter map, and its center parameter is set. The document renderer then draws its
 * layer set with the default model's settings and a feature context that includes the POI finder.
 * A PortalException during rendering is written back as an error message instead of propagating.
 */
package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.poi.finder.PoiFinder;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.map.render.core.MapRenderer;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Map;

public class MvdUpdateHandler extends ErrorReportingPage {
    /**
     * Puts the model's feature data first when it has any, so the list holds four entries;
     * otherwise it holds three: config, services and the PoiFinder from PoiFinderSlots.slotOne.
     */
    protected RequestContext createFeatureRenderer(
        MapModel mapLayers,
        PortalConfig portalConfig, PortalServices portalServices,
        javax.a.c services) {
        PoiFinder poiFinder =
                (PoiFinder) portalServices.get(
                    PoiFinderSlots.slotOne);
        return (mapLayers.getFeatureData() == null)
                ? new ParameterList(new Object[] {
                        portalConfig, portalServices, poiFinder
                    })
                : new ParameterList(new Object[] {
                        mapLayers.getFeatureData(), portalConfig,
                        portalServices, poiFinder
                    });
    }

    @Override
    protected void handleRequest(
        javax.a.a.b request,
        javax.a.a.c response)
        throws IOException {
        javax.a.c services = a_();
        Responder requestContext =
            (Responder) services.a(
                PortalKeys.REQUEST_CONTEXT);
        TaskSequencer taskSequencer =
                (TaskSequencer) services.a(PortalKeys.TASK_SEQUENCER);
        Map parameters = (Map) services.a(
                PortalKeys.PARAMETER_MAP);
        // The parameter map has to hold the default MapModel under DEFAULT_CONTEXT_KEY and a
        // MapModel under each requested MVD id, since both are used without a null check.
        MapModel defaultLayers = (MapModel)
                parameters.get(
                    PortalKeys.DEFAULT_CONTEXT_KEY);
        String param = request.b("MVD_ID");
        // A null MVD_ID value selects DEFAULT_MVD_ID, and a null center value below selects
        // Layer.DEFAULT_CENTER.
        String mvdId = (param == null)
                ? PortalKeys.DEFAULT_MVD_ID : param;
        String center = request.b(
            Layer.CENTER_PARAM);
        String defaultCenter = (center == null)
                ? Layer.DEFAULT_CENTER : center;
        MapModel mapLayers =
            (MapModel) parameters.get(mvdId);
        MapRenderer documentRenderer =
             (MapRenderer) services.a(
                PortalKeys.RENDERER_KEY);
        PortalServices portalServices =
                (PortalServices) services.a(
                    PortalKeys.PORTAL_SERVICES);
        PortalConfig portalConfig =
                (PortalConfig)
                    portalServices.get(PortalKeys.PORTAL_CONFIG);
        try {
            taskSequencer.beginWork();
            try {
                // This changes the model held in the parameter map itself, so the center set here
                // stays on it for later requests with the same id.
                mapLayers.setParameter(
                    Layer.CENTER_PARAM,
                    defaultCenter);
                RequestContext
                    featureRenderer =
                    createFeatureRenderer(mapLayers,
                        portalConfig, portalServices, services);
                // The layer set comes from the selected model, but the settings come from the
                // default one.
                requestContext.write(response,
                        documentRenderer.render(mapLayers.getLayerSet(),
                            defaultLayers.getSettings(), featureRenderer));
            } catch (PortalException me) {
                requestContext.writeError(response, me.getLocalizedMessage());
            }
        } finally {
            taskSequencer.endWork();
        }
    }
}
