package com.briravio.portal.filter;

/**
 * Base of the value tests that compare a node's flag with value.
 */
abstract class FlaggedBaseFilter
    implements ValueTest
{
    boolean value;

    FlaggedBaseFilter()
    { }
}
