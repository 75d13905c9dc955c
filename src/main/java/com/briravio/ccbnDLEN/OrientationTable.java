/*
 * Brings the library orientation table screen into this package unchanged; Player returns it as
 * its lecture class.
 */
package com.briravio.ccbnDLEN;

public class OrientationTable extends com.briravio.android.orientationtable.OrientationTable
{
}
