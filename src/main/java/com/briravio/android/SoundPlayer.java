package com.briravio.android;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a sound file once, outside the pages' sound player; a file that can't be read is skipped.
 */
public class SoundPlayer {

	public static void play(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		} catch (IOException e) {
			player.release();
		}
	}
}
