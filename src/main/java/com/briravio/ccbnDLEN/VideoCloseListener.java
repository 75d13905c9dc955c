/*
 * Closes the video screen on a click, pausing the VideoView first if it is still playing.
 */
package com.briravio.ccbnDLEN;

import android.view.View;
import android.widget.VideoView;

class VideoCloseListener
	implements android.view.View.OnClickListener
{
	final LectureVideo lectureVideo;
	private final VideoView videoView;

	VideoCloseListener(LectureVideo lectureVideo1, VideoView videoView1)
	{
		lectureVideo = lectureVideo1;
		videoView = videoView1;
	}

	public void onClick(View view)
	{
		// The isPlaying check skips pause when playback has already stopped.
		if( videoView.isPlaying() )
			videoView.pause();
		lectureVideo.finish();
	}
}
