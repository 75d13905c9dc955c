/*
 * A POI finder is a portal Task and adds no members of its own.
 */
package com.briravio.poi.finder;

import com.briravio.portal.Task;

public interface PoiFinder extends Task
{
}
