/*
 * Marker interface with no members. createElement returns it as a handle on a load in progress.
 */
package com.briravio.android.gles;

public	 interface ElementHandle {

}
