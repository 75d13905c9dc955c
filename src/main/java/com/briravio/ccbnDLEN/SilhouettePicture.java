/*
 * Brings the library silhouette picture screen into this package unchanged; Player returns it as
 * its silhouette activity.
 */
package com.briravio.ccbnDLEN;

public class SilhouettePicture extends com.briravio.android.silhouettepicture.SilhouettePicture
{
}
