/*
 * Routes actions to a MapController by prefix and forwards every request to it; both methods
 * always return true.
 */
package com.briravio.portal.boot;

import com.briravio.android.MapController;
import com.briravio.android.SoundPlayer;

public class WorkbenchListener extends LauncherMessenger {

	private MapController map;

	public WorkbenchListener(final MapController map) {
		this.map = map;
	}

	@Override
	public boolean handleAction(final String url) {
		System.out.println("asking "+url);
		if (url.startsWith("UMAP")) {
			updateMap(url);
		} else if (url.startsWith("UAR")) {
			updateArea(url);
		} else if (url.startsWith("PLAY_SOUND")) {
			// The sound name is whatever follows the prefix, e.g. "PLAY_SOUNDbeep" plays "beep";
			// actions with no matching prefix are ignored but still return true.
			SoundPlayer.play(url.substring("PLAY_SOUND".length()));
		}
		return true;
	}

	@Override
	public boolean handleRequest(final String request) {
		map.request(request,null,true);
		return true;
	}

	public boolean updateMap(final String target) {
		map.updateMap(target);
		return true;
	}

	public boolean updateArea(final String target) {
		map.updateArea(target);
		return true;
	}
}
