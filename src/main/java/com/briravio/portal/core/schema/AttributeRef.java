package com.briravio.portal.core.schema;

/**
 * An attribute selector: the node type it stands for.
 */
public interface AttributeRef
{
    int getIndex();
}
