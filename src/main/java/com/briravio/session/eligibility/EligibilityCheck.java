package com.briravio.session.eligibility;

import com.briravio.portal.PortalServices;

/**
  * Determines session eligibility , that is whater the current session
  * can be stored for further reuse.
  */
 public interface EligibilityCheck
 {
 	
 	/**
 	 * Indicates whether the current transaction should be stored in the 
 	 * session or not.
	 */
	boolean isEligible(PortalServices services) ;

}
