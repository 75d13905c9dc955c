/*
 * Content directory that resolves names of files present under the base directory as usual. For a
 * missing file it returns the URL prefix plus the name, or null when a guard is set and denies
 * access.
 */
package com.briravio.portal.resource.guard;

import com.briravio.portal.resource.file.ContentDirectory;

import java.io.File;

public class GuardedDirectory extends ContentDirectory
{
    public GuardedDirectory(String base, String prefix, boolean cache, int rootPos, int document, AccessGuard guard)
    {
        super(base, prefix, cache, rootPos, document);
        this.guard = guard;
    }
    
    AccessGuard guard;
    
    @Override
    public String resolveUri(String name, boolean asUri)
    {
        String result;
        
        String relPath = name.startsWith("/") || name.startsWith("\\") ? name : File.separator + name;
        // Backslashes become the platform separator before the existence check.
        File file = new File((basePath + relPath).replace("\\", File.separator));
        if (file.exists())
        {
            result = super.resolveUri(name, asUri);
        }
        else
        {
            // missing local files fall back to the url prefix unless the guard denies access
            result = (guard != null && !guard.isAccessible() ? null : toUrl(name)); 
        }
        
        return result;
    }
    
}
