/*
 * Writes the factory's query result for the map model stored under MVD_ID, or under the default
 * map id, while holding the shared map's lock and between beginWork and endWork. The last-access
 * stamp is set inside the lock, and only when the write succeeds.
 */
package com.briravio.application;

import com.briravio.view.map.MapModel;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.Responder;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.util.Map;

/**
 * Displays user position on the svg map.
 */
public class UserPosSvgPage extends ErrorReportingPage {

  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) throws IOException {
    javax.a.c locator = a_();
    Map sharedMap = (Map)locator.a(PortalKeys.SHARED_MAP);
    
    // serialized with the other pages that use the shared map
    synchronized (sharedMap) {
      Responder responder = (Responder)locator.a(PortalKeys.RESPONDER);
      TaskSequencer seq = (TaskSequencer)locator.a(PortalKeys.TASK_SEQUENCER);
      // The factory is read from the locator under the application state key, the same key the
      // other map pages use.
      MapLayerFactory factory = (MapLayerFactory)locator.a(StateKeys.appStateKey);

      Map mapStore = (Map)locator.a(PortalKeys.MAP_STORE);
      try {
        seq.beginWork();
        String mvdId;
        mvdId = input.b("MVD_ID");
        if (mvdId == null) {
          mvdId = PortalKeys.DEFAULT_MAP_ID;
        }
        
        MapModel model = (MapModel)mapStore.get(mvdId);
        
        try {
          // A CodedException from the query becomes a fixed error message and an early return,
          // skipping the stamp.
          responder.write(output, factory.executeQuery(model));
        }
        catch (CodedException e) {
          responder.writeError(output, "Impossible d'éxecuter getUserPosOnMapSvg");
          return;
        }
      }
      finally {
        seq.endWork();
      }

      sharedMap.put(PortalKeys.LAST_ACCESS_TIME, new Long(System.currentTimeMillis()));
    }
  }
}
