/*
 * When a document is given, starts the capture step 3 activity for a result, passing directory
 * paths and the JSON of the document's findByType(3) node as extras. It then returns an empty HTML
 * response that wraps the same collectable, whether or not a document was given.
 */
package com.briravio.ccbn;

import android.content.Intent;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.tree.Document;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;

class CaptureStep3Action implements ViewFactory {
    final ServiceFactoryProvider owner;

    CaptureStep3Action(ServiceFactoryProvider provider) {
        this.owner = provider;
    }

    @Override
    public PageResponse createView(Collectable collectable, RequestContext request) {
        // The config is fetched before the null check, so the request must carry PortalServices
        // holding a config even when there is no document.
        PortalConfig config = ((PortalConfig)((PortalServices)((RequestContext) request).findByType(PortalServices.class)).get(PortalKeys.configKey));
        Document document = (Document) collectable;
        if (document != null) {
            Intent intent = new Intent(owner.owner.player, owner.owner.player.getCaptureStep3Activity());
            intent.putExtra("baseDir", APlayerImpl.appData.getAppData() + "/");
            intent.putExtra("ncDir", APlayerImpl.appData.getAppData() + "/NC/");
            // With app data "/a" and config title "ccbn", lfDir becomes "/a/lf/ccbn/".
            intent.putExtra("lfDir", APlayerImpl.appData.getAppData() + "/lf/" + config.getTitle() + "/");
            intent.putExtra("json", document.findByType(3).toJson());
            owner.owner.player.startActivityForResult(intent, APlayerImpl.captureStep3RequestCode);
        }

        return new HtmlPageResponse("", collectable);
    }
}
