/*
 * Callback for POI clicks, giving the URL, the id and a source code.
 */
package com.briravio.android.gles;

public interface PoiClickListener {

	void onPoiClick(String url,String id, int from);

}
