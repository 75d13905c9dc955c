package com.briravio.portal.filter;

/**
 * Base of the value tests that compare a node's index with value.
 */
abstract class IndexBaseFilter
    implements ValueTest
{
    int value;

    IndexBaseFilter()
    { }
}
