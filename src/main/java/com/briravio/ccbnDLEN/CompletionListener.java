/*
 * Ends the video screen when playback reaches its end, by calling finish on the LectureVideo
 * passed in.
 */
package com.briravio.ccbnDLEN;

import android.media.MediaPlayer;

class CompletionListener
	implements android.media.MediaPlayer.OnCompletionListener
{
	final LectureVideo lectureVideo;

	CompletionListener(LectureVideo lectureVideo1)
	{
		lectureVideo = lectureVideo1;
	}

	public void onCompletion(MediaPlayer mediaplayer)
	{
		lectureVideo.finish();
	}
}
