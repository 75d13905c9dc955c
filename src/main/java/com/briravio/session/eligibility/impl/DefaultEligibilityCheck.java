package com.briravio.session.eligibility.impl;

import com.briravio.portal.PortalServices;
import com.briravio.session.eligibility.EligibilityCheck;

/**
 * Every session may be kept for reuse.
 */
public class DefaultEligibilityCheck implements EligibilityCheck {

	public boolean isEligible(PortalServices services) {
		return true;
	}
}
