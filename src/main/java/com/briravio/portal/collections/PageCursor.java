/*
 * Iterator over pages with a typed nextPage that returns DocumentInfo.
 */
package com.briravio.portal.collections;

import com.briravio.portal.tree.DocumentInfo;

import java.util.Iterator;

public interface PageCursor extends Iterator
{
     DocumentInfo nextPage();
}
