/*
 * Works like the step 3 action but first checks player.hideLoadingView(). When that returns false
 * it asks for the camera permission and returns null. Otherwise it starts the capture step 4
 * activity for a result with the directory extras and the findByType(4) JSON.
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

import pub.devrel.easypermissions.EasyPermissions;

class CaptureStep4Action implements ViewFactory {
    final ServiceFactoryProvider owner;

    CaptureStep4Action(ServiceFactoryProvider provider) {
        this.owner = provider;
    }

    @Override
    public PageResponse createView(Collectable collectable, RequestContext request) {
        // The config is fetched even on the permission path, where it goes unused.
        PortalConfig config = ((PortalConfig)((PortalServices)((RequestContext) request).findByType(PortalServices.class)).get(PortalKeys.configKey));
        Document document = (Document) collectable;
        if (document != null) {
            // On the permission path the last pageHistory entry is popped and null is returned, so
            // no page response is made. The rationale text is the string resource whose id
            // showGpsDialog() returns, and 1 is the permission request code.
            if (!owner.owner.player.hideLoadingView()) {
                EasyPermissions.requestPermissions(owner.owner.player, owner.owner.player.getString(owner.owner.player.showGpsDialog()), 1, new String[]{"android.permission.CAMERA"});
                APlayerImpl.pageHistory.pop();
                return null;
            }

            Intent intent = new Intent(owner.owner.player, owner.owner.player.getCaptureStep4Activity());
            intent.putExtra("baseDir", APlayerImpl.appData.getAppData() + "/");
            intent.putExtra("ncDir", APlayerImpl.appData.getAppData() + "/NC/");
            intent.putExtra("lfDir", APlayerImpl.appData.getAppData() + "/lf/" + config.getTitle() + "/");
            intent.putExtra("json", document.findByType(4).toJson());
            owner.owner.player.startActivityForResult(intent, APlayerImpl.captureStep4RequestCode);
        }

        return new HtmlPageResponse("", collectable);
    }
}
