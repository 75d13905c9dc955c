/*
 * Plays one video full screen from the URI in the launching intent's "video" extra, with a media
 * controller and a close button; the activity finishes when playback completes or the close button
 * is pressed.
 */
package com.briravio.ccbnDLEN;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

public class LectureVideo extends Activity {
 
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		// Passing the same flags as both value and mask turns both on and leaves the other window
		// flags unchanged.
		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN , 			
								WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN );

		setContentView( R.layout.video );

		VideoView videoView = (VideoView) findViewById( R.id.videos );
		Button videoCloseButton = (Button) findViewById( R.id.video_close_button );

		videoCloseButton.setOnClickListener( new VideoCloseListener( this, videoView ) );

		MediaController mc = new MediaController( this, false ); // no fast-forward and rewind buttons
		mc.setAnchorView( videoView );

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry this extra; its string is parsed as is into the Uri.
		String videoToPlay = extras.getString( "video" );
		Uri uri = Uri.parse( videoToPlay );

		videoView.setMediaController( mc );
		videoView.setVideoURI( uri );
		videoView.setOnCompletionListener( new CompletionListener( this ) );
		videoView.start();
	}

}
