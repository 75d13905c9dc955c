package com.briravio.android;

import com.briravio.android.gles.PoiClickListener;

/**
 * A click on a POI of the info layer opens its info page; any other click opens the page it names.
 */
class InfoBubbleListener implements PoiClickListener {
	final APlayer player;
	private final String layerName;

	InfoBubbleListener(APlayer player, String layerName) {
		this.player = player;
		this.layerName = layerName;
	}

	@Override
	public void onPoiClick(String url, String id, int from) {
		if (layerName.equals(url)) {
			APlayer.jsPageChanger.go(player.getInfoUrlPrefix() + id);
		} else {
			APlayer.jsPageChanger.go(url);
		}
	}
}
