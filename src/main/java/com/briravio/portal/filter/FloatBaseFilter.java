package com.briravio.portal.filter;

/**
 * Base of the value tests that compare a node's number with value.
 */
abstract class FloatBaseFilter
    implements ValueTest
{
    float value;

    FloatBaseFilter()
    { }
}
