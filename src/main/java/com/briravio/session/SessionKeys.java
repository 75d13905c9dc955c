package com.briravio.session;

import com.briravio.portal.Slot;
import com.briravio.portal.codes.RequestCodeProvider;

/**
 * This interface  defines keys used
 * to retrieve objects  associated to Session information 
 */
public interface SessionKeys
{
	/**
	 * This key identifies the eligibility check in the service locator.
	 */
	public String sessionKey = RequestCodeProvider.nextCode();

    /**
     * Use this slot to identify the eligibility check in the portal services.
     */
    public static final Slot sessionSlot = new Slot();
    
    
 }
