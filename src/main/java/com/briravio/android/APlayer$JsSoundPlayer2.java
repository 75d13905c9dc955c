package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * Variant with notifyOnFinish false, so completion and pause post no tasks; its playing methods
 * are open to page scripts.
 */
public class APlayer$JsSoundPlayer2 extends APlayer$JsSoundPlayer {
	
	final APlayer player2;
	
	public APlayer$JsSoundPlayer2(APlayer player) {
		super(player, false);
		this.player2 = player;
	}

	@Override
	@JavascriptInterface
	public void playLfSound(String src, boolean play) {
		super.playLfSound(src, play);
	}

	@Override
	@JavascriptInterface
	public void playLfSound(String src, boolean play, boolean looping) {
		super.playLfSound(src, play, looping);
	}

	@Override
	@JavascriptInterface
	public void playLfSoundWithoutMC(String src, boolean play) {
		super.playLfSoundWithoutMC(src, play);
	}

	@Override
	@JavascriptInterface
	public void playLfSoundWithoutMC(String src, boolean play, boolean looping) {
		super.playLfSoundWithoutMC(src, play, looping);
	}

	@Override
	@JavascriptInterface
	public void playNcSound(String src, boolean play) {
		super.playNcSound(src, play);
	}

	@Override
	@JavascriptInterface
	public void playNcSound(String src, boolean play, boolean looping) {
		super.playNcSound(src, play, looping);
	}

	@Override
	@JavascriptInterface
	public void playNcSoundWithoutMC(String src, boolean play) {
		super.playNcSoundWithoutMC(src, play);
	}

	@Override
	@JavascriptInterface
	public void playNcSoundWithoutMC(String src, boolean play, boolean looping) {
		super.playNcSoundWithoutMC(src, play, looping);
	}

	@Override
	@JavascriptInterface
	public void pauseNcSoundWithoutMC(String src) {
		super.pauseNcSoundWithoutMC(src);
	}

	@Override
	@JavascriptInterface
	public void pause() {
		super.pause();
	}

	@Override
	@JavascriptInterface
	public void stop() {
		super.stop();
	}
}
