/*
 * Lists the six edit modes, from Normal to SetStrokeWidth.
 */
package com.briravio.android.gles;

public enum EditMode{
	Normal,Edition,AddObject,RemoveObjects,SetStrokeColor,SetStrokeWidth
}
