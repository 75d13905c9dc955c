package com.briravio.portal.filter;

import java.util.Date;

/**
 * Base of the value tests that compare a node's date with value.
 */
abstract class DateBaseFilter
    implements ValueTest
{
    Date value;

    DateBaseFilter()
    { }
}
