package com.briravio.resource.bundle;

import java.util.Map;

/**
 * One bundle of content: its name, where it is kept and where it comes from. For a CRC list,
 * contentEntries maps each path to its {crc32, size}.
 */
public class ContentBundle
{
    public final String name;
    public final String localPath;
    public Map titleEntries;
    public Map contentEntries;

    public ContentBundle(String name, String localPath, String remoteUrl)
    {
        this.name = name;
        this.localPath = localPath;
    }
}
