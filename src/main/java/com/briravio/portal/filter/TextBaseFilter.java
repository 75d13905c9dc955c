package com.briravio.portal.filter;

/**
 * Base of the value tests that compare a node's text with value.
 */
abstract class TextBaseFilter
    implements ValueTest
{
    String value;

    TextBaseFilter()
    { }
}
