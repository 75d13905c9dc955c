package com.briravio.session.eligibility.listener;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.session.SessionKeys;
import com.briravio.session.eligibility.EligibilityCheck;
import com.briravio.session.eligibility.impl.DefaultEligibilityCheck;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * Checks whether the current session is eligible and, if it is, stores the
 * eligibility check in the portal services and the service locator.
 */
public class EligibilityListener implements e
{

	@Override
	public void a(d evt)
	{
		PortalServices portalServices = (PortalServices)evt.a().a(PortalKeys.portalServicesKey);
		// A new DefaultEligibilityCheck is created for each event.
		EligibilityCheck check = new DefaultEligibilityCheck();
		// When the session is not eligible, nothing is stored in either the portal services or the
		// locator.
		if(check.isEligible(portalServices))
		{		
			// Stored under both sessionSlot and sessionKey, so either the portal services or the
			// locator can return it.
			portalServices.put(SessionKeys.sessionSlot, check);
			
			c locator =
				(c) portalServices.get(PortalKeys.serviceLocatorKey);
			locator.a(SessionKeys.sessionKey ,check );
		}
	}

}
