package com.briravio.portal.context;

import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;

/**
 * This wrapper class is a place holder for session specific data.
 * It holds the {@link LookupResult}.
 */
public class SessionHolder
{
    protected LookupResult session = null;
    
    private final ModelHandle model = null;
    
    /**
     * The LookupResult is stored as given. Null is accepted and comes back from getSession.
     */
    public SessionHolder(LookupResult session)
    {
        this.session = session;
    }
    
    public LookupResult getSession()
    {
        return session;
    }
}
