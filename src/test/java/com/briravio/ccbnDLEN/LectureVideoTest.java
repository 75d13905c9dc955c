package com.briravio.ccbnDLEN;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LectureVideoTest {

	@Test
	public void playsTheVideoExtraAndClosesOnTheButton() {
		Intent intent = new Intent().putExtra("video", "content://cam-774724022/NC/intro.mp4");
		LectureVideo video = Robolectric.buildActivity(LectureVideo.class, intent).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.videos);
		assertEquals(Uri.parse("content://cam-774724022/NC/intro.mp4"), Shadows.shadowOf(view).getVideoURIString() == null ? null : Uri.parse(Shadows.shadowOf(view).getVideoURIString()));
		assertTrue(view.isPlaying());

		video.findViewById(R.id.video_close_button).performClick();
		assertTrue(video.isFinishing());
		assertFalse(view.isPlaying());
	}
}
