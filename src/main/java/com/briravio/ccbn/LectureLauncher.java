/*
 * Launches the lecture activity for the view that ServiceFactoryProvider installs as its poi
 * service. When an item comes with the request, it packs three app-data directories and the item's
 * JSON into an intent and starts the activity for a result under lectureRequestCode. An empty HTML
 * page is returned in every case.
 */
package com.briravio.ccbn;

import android.content.Intent;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.tree.Document;

class LectureLauncher
implements ViewFactory
{
	final ServiceFactoryProvider owner;
	LectureLauncher(
		ServiceFactoryProvider owner
	)
	{
		this.owner = owner;
	}
	@Override
	public PageResponse createView(
		Collectable c, RequestContext p
	)
	{
		// The portal configuration is looked up before the null check, so the lookup runs on every
		// request; only its title is used, to build lfDir.
		PortalServices s = ((RequestContext) p).findByType(PortalServices.class);
		PortalConfig config = (PortalConfig) s.get(PortalKeys.config);

		Document doThumbNailsDirectory = (Document) c;
		// Nothing is launched when the request carries no item.
		if (doThumbNailsDirectory != null)
		{
			Intent videoIntent = new Intent(
				owner.owner.player,
				owner.owner.player.getLectureClass()
			);
			videoIntent.putExtra("baseDir", APlayerImpl.appData.getAppData() + "/");
			videoIntent.putExtra("ncDir", APlayerImpl.appData.getAppData() + "/NC/");
			// Example: base "/sdcard/x" and config title "7" give "/sdcard/x/lf/7/"; all three
			// directories end with a slash.
			videoIntent.putExtra(
				"lfDir", APlayerImpl.appData.getAppData() + "/lf/" + config.getTitle() + "/"
			);
			videoIntent.putExtra("json", doThumbNailsDirectory.findByType(
				4).toJson());
			owner.owner.player.startActivityForResult(
				videoIntent, APlayerImpl.lectureRequestCode
			);
		}
		// The empty page is returned whether or not an activity was started; the follow-up arrives
		// later in APlayerImpl.onActivityResult.
		return new HtmlPageResponse("", c);
	}
}
