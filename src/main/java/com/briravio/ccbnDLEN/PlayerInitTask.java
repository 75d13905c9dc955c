/*
 * Sets up the locale and portal state before handing over to the base InitTask: it builds the
 * locale from the app's lang string and the request's region, refreshes the portal services, sets
 * Player's banner and back flags, and gives the page listener the language when the app data is
 * localized.
 */
package com.briravio.ccbnDLEN;

import com.briravio.android.InitTask;
import com.briravio.android.listener.PageListener;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.boot.WorkbenchBase;

import java.util.Locale;

class PlayerInitTask extends InitTask
{
	final Player player;

	PlayerInitTask(Player player1)
	{
		player = player1;
	}

	protected void initialize()
	{
		javax.a.c context = Player.loader.getContext();
		PortalServices portalService = (PortalServices) context.a(PortalKeys.SERVICES);
		PortalRequest request = (PortalRequest) portalService.get(PortalKeys.REQUEST);
		WorkbenchBase.initLocale(context, new Locale(player.getString(R.string.lang)), request.getRegion());
		portalService.refresh();
		Player.showBanner = true;

		if (Player.appData.isLocalized())
		{
			PageListener page = (PageListener)portalService.get(PortalKeys.PAGE_LISTENER);
			// A missing page listener is skipped rather than failing.
			if (page != null)
				page.onPageLoaded(player.getString(R.string.lang));
		}

		Player.backEnabled = true;
		// Called last, so the base initialization runs with the locale, the refreshed services and
		// the flags already set.
		super.initialize();
	}
}
