package com.briravio.portal.resource.file;

public class ContentDirectory extends DirectoryResource
{

    public ContentDirectory(String base, String prefix, boolean cache, int rootPos, int document)
    {
        super(base, prefix, cache, rootPos);
        uriPrefix = "content://cam" + document;
    }

    public ContentDirectory(String base, boolean cache, int rootPos, int document)
    {
        super(base, cache, rootPos);
        uriPrefix = "content://cam" + document;
    }

}
