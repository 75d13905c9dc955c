/*
 * Starts the silhouette photo activity for a result once player.hideLoadingView() returns true. It
 * passes directory paths, the findByType(5) JSON, the silhouette picture parameters and a photo
 * prefix as extras. When hideLoadingView() returns false, it asks for the camera permission
 * instead. A null document and a launched activity both end in an empty HTML response around the
 * collectable.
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

class SilhouettePhotoAction implements ViewFactory {
    final ServiceFactoryProvider owner;

    SilhouettePhotoAction(ServiceFactoryProvider provider) {
        this.owner = provider;
    }

    @Override
    public PageResponse createView(Collectable collectable, RequestContext request) {
        PortalConfig config = ((PortalConfig)((PortalServices)((RequestContext) request).findByType(PortalServices.class)).get(PortalKeys.configKey));
        Document document = (Document) collectable;
        if (document != null) {
            // On the false path the last pageHistory entry is popped and null is returned, so the
            // caller gets no page. The rationale is the string resource whose id showGpsDialog()
            // returns.
            if (!owner.owner.player.hideLoadingView()) {
                EasyPermissions.requestPermissions(owner.owner.player, owner.owner.player.getString(owner.owner.player.showGpsDialog()), 1, new String[]{"android.permission.CAMERA"});
                APlayerImpl.pageHistory.pop();
                return null;
            }

            Intent intent = new Intent(owner.owner.player, owner.owner.player.getSilhouetteActivity());
            intent.putExtra("baseDir", APlayerImpl.appData.getAppData() + "/");
            intent.putExtra("ncDir", APlayerImpl.appData.getAppData() + "/NC/");
            intent.putExtra("lfDir", APlayerImpl.appData.getAppData() + "/lf/" + config.getTitle() + "/");
            intent.putExtra("json", document.findByType(5).toJson());
            // Read from the config's "SilhouettePictureParameters.json" property and passed as an
            // extra of the same name.
            intent.putExtra("SilhouettePictureParameters.json", config.getProperty("SilhouettePictureParameters.json"));
            // The prefix is the string resource whose id getPhotoPrefixResId() returns.
            intent.putExtra("photoPrefix", owner.owner.player.getString(owner.owner.player.getPhotoPrefixResId()));

            owner.owner.player.startActivityForResult(intent, APlayerImpl.silhouetteRequestCode);
        }

        return new HtmlPageResponse("", collectable);
    }
}
