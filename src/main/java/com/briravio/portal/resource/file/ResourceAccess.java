package com.briravio.portal.resource.file;

/**
 * Marks the file resources.
 */
public interface ResourceAccess
{
}
