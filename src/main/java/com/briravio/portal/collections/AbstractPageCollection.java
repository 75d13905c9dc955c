/*
 * Common base class for the page collections; it adds no members of its own.
 */
package com.briravio.portal.collections;

public abstract class AbstractPageCollection implements PageCollection
{
}
