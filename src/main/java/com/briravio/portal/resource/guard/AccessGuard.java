/*
 * Decides whether GuardedDirectory may fall back to URLs for missing files.
 */
package com.briravio.portal.resource.guard;

public interface AccessGuard
{
    public boolean isAccessible();
}
