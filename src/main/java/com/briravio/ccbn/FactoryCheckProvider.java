/*
 * Gives the POI loader a broker only for requests whose name StandardBroker reports as supported.
 */
package com.briravio.ccbn;

import com.briravio.poi.PoiLoader;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.broker.BrokerFactory;
import com.briravio.portal.data.broker.impl.standard.StandardBroker;

class FactoryCheckProvider extends PoiLoader {
    final APlayerImpl player;

    FactoryCheckProvider(APlayerImpl activity) {
        super();
        this.player = activity;
    }

    @Override
    protected BrokerFactory createBroker(PortalServices services) {
        // Any other request name gets null, which leaves the loader without a broker. The name
        // comes from the PortalRequest stored under requestKey.
        return StandardBroker.isSupported(((PortalRequest)services.get(PortalKeys.requestKey)).getName()) ? new StandardBroker() : null;
    }

}
