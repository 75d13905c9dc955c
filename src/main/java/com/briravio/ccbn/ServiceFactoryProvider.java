/*
 * Supplies CcbnApplication's services. The main URL builder comes from the owner. The poi, filter,
 * itinerary and notification slots get the lecture, capture step 4, silhouette and capture step 3
 * actions respectively. Each action receives this provider, through whose owner it reaches the
 * player.
 */
package com.briravio.ccbn;

import com.briravio.application.ccbn.base.CcbnApplication;
import com.briravio.render.UrlBuilder;
import com.briravio.portal.config.ViewFactory;

class ServiceFactoryProvider
extends CcbnApplication
{
	final BaseRendererFactory owner;
	ServiceFactoryProvider(
		BaseRendererFactory owner
	)
	{
		this.owner = owner;
	}
	@Override
	protected UrlBuilder createMainService()
	{
		return owner.createUrlBuilder();
	}
	@Override
	protected ViewFactory createPoiService()
	{
		return new LectureLauncher(
			this
		);
	}
	@Override
	protected ViewFactory createFilterService()
	{
		return new CaptureStep4Action(
			this
		);
	}
	@Override
	protected ViewFactory createItineraryService()
	{
		return new SilhouettePhotoAction(
			this
		);
	}
	@Override
	protected ViewFactory createNotificationService()
	{
		return new CaptureStep3Action(
			this
		);
	}
}
