package com.briravio.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import java.io.File;

public class APlayer$JsVideoPlayer {
	
	final APlayer player;

	public APlayer$JsVideoPlayer(APlayer player) {
		this.player = player;
	}

	/**
	 * Resolves src as an NC path, as the sound player does; a null resolver result does nothing.
	 * The wake lock taken here is released in onActivityResult, and http paths are registered with
	 * mediaTracker until then.
	 */
	public void playVideo(String src) {
		String path = null;
		if (APlayer.fileResolver.getNcResolver()!=null){
			if (APlayer.fileResolver.getNcResolver().resolveUri(src, true) == null) {
				  return ;
				}
			path = APlayer.fileResolver.getNcResolver().resolveUri(src, true);
		} else {
			path = APlayer.appData.getAppData() + "/NC"
					+ (src.startsWith("/") ? src : src.startsWith("\\") ? src
							: (File.separator + src));
			path = Uri.fromFile(new File(path)).toString();
		}
		Intent intent = new Intent(player.getApplicationContext(),
				player.getVideoActivityClass());
		intent.putExtra("video", path);
		if (path.startsWith("http://")) {
			APlayer.mediaTracker.addClass(APlayer$JsVideoPlayer.class);
		}
		PowerManager pm = (PowerManager) player.getSystemService(Context.POWER_SERVICE);
		if (player.mediaWakeLock != null && player.mediaWakeLock.isHeld()) {
			player.mediaWakeLock.release();
		}
		player.mediaWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "mediaWl");
		player.mediaWakeLock.acquire();
		player.pauseSound();
		player.startActivityForResult(intent, APlayer.videoRequestCode);
		player.setPendingRequest(APlayer.videoRequestCode);
	}

	/**
	 * The next onResume then skips its reload once.
	 */
	public void playVideoNoResume(String src) {
		APlayer.skipResumeLoad = false;
		playVideo(src);
	}

	/**
	 * Ends the video activity playVideo started, if it still runs.
	 */
	public void stop() {
		player.finishActivity(APlayer.videoRequestCode);
	}
}
