package com.briravio.android;

import android.webkit.JavascriptInterface;

/**
 * The "videoPlayer" bridge with each method open to page scripts.
 */
class JsVideoPlayerImpl extends APlayer$JsVideoPlayer {

	JsVideoPlayerImpl(APlayer player) {
		super(player);
	}

	@Override
	@JavascriptInterface
	public void playVideo(String src) {
		super.playVideo(src);
	}

	@Override
	@JavascriptInterface
	public void playVideoNoResume(String src) {
		super.playVideoNoResume(src);
	}

	@Override
	@JavascriptInterface
	public void stop() {
		super.stop();
	}
}
