package com.briravio.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.MediaController;

import com.briravio.util.policy.DownloadPolicy;

import java.io.File;

/**
 * JS bridge "jsSoundPlayer" around one MediaPlayer. currentUrl names the loaded source: the same
 * src reuses it, and a new src loads a new player.
 */
public class APlayer$JsSoundPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {

	final APlayer player;
	protected MediaPlayer mediaPlayer;
	private MediaController controller;
	protected String currentUrl;
	protected boolean notifyOnFinish;
	private boolean remoteSource;


	public APlayer$JsSoundPlayer(APlayer player) {
		this.player = player;
		 this.mediaPlayer = null;
		    this.controller = null;
		    this.currentUrl = null;
		    this.remoteSource = false;
		    this.notifyOnFinish = true;
	}

	/**
	 * With notifyOnFinish false, completion and pause post no tasks.
	 */
	protected APlayer$JsSoundPlayer(APlayer player, boolean notifyOnFinish) {
		this.player = player;
		 this.mediaPlayer = null;
		    this.controller = null;
		    this.currentUrl = null;
		    this.remoteSource = false;
		    this.notifyOnFinish = true;
		    this.notifyOnFinish = notifyOnFinish;
	}

	
	/**
	 * MediaPlayer.create may return null, and then neither listener nor controller is set. With
	 * play a MediaController anchored to the WebView is attached; without it, onPrepared is used.
	 * Only an http scheme marks the source remote, and that flag decides whether start registers
	 * with mediaTracker.
	 */
	private void loadSource(Uri src, boolean play, boolean looping) {
	    if (this.mediaPlayer != null) {
	      this.mediaPlayer.release();
	    }
	    this.mediaPlayer = MediaPlayer.create(player, src);
	    if (this.mediaPlayer != null) {
	      this.mediaPlayer.setOnCompletionListener(this);
	      this.mediaPlayer.setLooping(looping);
	      if (play) {
	        this.controller = new SoundMediaController(this,player, false);       
	        if (this.controller == null) {
	          return ;
	        }

	        this.controller.setMediaPlayer(this);
	        this.controller.setAnchorView(player.webView);
	      } else {
	        this.mediaPlayer.setOnPreparedListener(this);
	      }
	    }
	    this.remoteSource = src.getScheme().equalsIgnoreCase("http");
	}

	protected String getPlayScript() {
		return "javascript:ps();";
	}
	

	@Override
	public boolean canPause() {
		return true ;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	/**
	 * The position and status getters return 0 when no player is loaded or the player is in an
	 * illegal state; such errors are logged.
	 */
	@Override
	public int getAudioSessionId() {
		int result = 0;
		try {
			if (mediaPlayer != null)
				result = mediaPlayer.getAudioSessionId();
		} catch (IllegalStateException ex) {
			DownloadPolicy.getInstance().log("JsSoundPlayer : getAudioSessionId" + ex.getMessage(),
					1);
		}

		return result;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		int result = 0;
		try {
			if (mediaPlayer != null)
				result = mediaPlayer.getCurrentPosition();
		} catch (IllegalStateException ex) {
			DownloadPolicy.getInstance().log("JsSoundPlayer : getCurrentPosition" + ex.getMessage(),
					1);
		}

		return result;
	}

	@Override
	public int getDuration() {
		int result = 0;
		try {
			if (mediaPlayer != null)
				result = mediaPlayer.getDuration();
		} catch (IllegalStateException ex) {
			DownloadPolicy.getInstance().log("JsSoundPlayer : getDuration" + ex.getMessage(),
					1);
		}
		return result;
	}

	@Override
	public boolean isPlaying() {
		boolean result = false;
		try {
			// False unless a source is loaded.
			if (currentUrl != null && mediaPlayer != null) {
				result = mediaPlayer.isPlaying();
			}
		} catch (IllegalStateException ex) {
		}
		return result;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (player.mediaWakeLock != null) {
			player.mediaWakeLock.release();
			player.mediaWakeLock = null;
		}
		if (notifyOnFinish) {
			player.webHandler.post(new JsSoundReloadTask(this));
			currentUrl = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			if (mp != null && !mp.isPlaying()) {
				mp.start();
				mp.pause();
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called by the MediaController. It only releases the wake lock and, with notifyOnFinish,
	 * posts JsSoundRetryTask; the MediaPlayer is not touched here.
	 */
	@Override
	public void pause() {
		if (player.mediaWakeLock != null) {
			player.mediaWakeLock.release();
			player.mediaWakeLock = null;
		}
		if (notifyOnFinish) {
			player.webHandler.post(new JsSoundRetryTask(this));
		}
	}

	/**
	 * Acts only on the source currently loaded; any other src is ignored.
	 */
	public void pauseNcSoundWithoutMC(String src) {
		if (currentUrl != null && currentUrl.equals(src)) {
			if (player.mediaWakeLock != null) {
				player.mediaWakeLock.release();
				player.mediaWakeLock = null;
			}
			try {
				if (mediaPlayer != null)
					mediaPlayer.pause();
			} catch (IllegalStateException e) {
				DownloadPolicy.getInstance().log("JsSoundPlayer : pauseNcSoundWithoutMC "
						+ e.getMessage(), 1);
			}
		}
	}

	public void play() {
		start();
	}

	public void playLfSound(String src, boolean play) {
		playLfSound(src, play, false);
	}

	/**
	 * Uses the LF resolver when present. Otherwise the path is lfDirectory + src, adding a
	 * separator unless src starts with '/' or '\'; "/sd/lf" + "a.mp3" gives "/sd/lf/a.mp3". play
	 * false stops and rewinds.
	 */
	public void playLfSound(String src, boolean play, boolean looping) {
		if (currentUrl == null || !currentUrl.equals(src)) {
			Uri uri = null;
			if (APlayer.fileResolver.getLfResolver()!=null){
				uri =  Uri.parse(APlayer.fileResolver.getLfResolver().resolveUri(src, true));
			} else {
				uri = 
						Uri.fromFile(new File(APlayer.appData.getLfDirectory()
						+ (src.startsWith("/") ? src : src.startsWith("\\") ? src
								: (File.separator + src))));
			}
			loadSource(uri ,
					true, looping);
			currentUrl = src;
		}
		if (play) {
			start();
		} else {
			stop();
		}
	}

	public void playLfSoundWithoutMC(String src, boolean play) {
		playLfSoundWithoutMC(src, play, false);
	}

	public void playLfSoundWithoutMC(String src, boolean play, boolean looping) {
		if (currentUrl == null || !currentUrl.equals(src)) {
			Uri uri = null;
			if (APlayer.fileResolver.getLfResolver()!=null){
				uri =  Uri.parse(APlayer.fileResolver.getLfResolver().resolveUri(src, true));
			} else {
				uri =  Uri.fromFile(new File(APlayer.appData.getLfDirectory()
						+ (src.startsWith("/") ? src : src.startsWith("\\") ? src
								: (File.separator + src))));
			}
			loadSource(uri ,
					false,  looping);
			currentUrl = src;
		}
		if (play) {
			start();
		} else {
			stop();
		}
	}

	public void playNcSound(String src, boolean play) {
		playNcSound(src, play, false);
	}

	/**
	 * A null from the NC resolver returns at once with nothing changed. Without a resolver the
	 * path is rootDirectory + "/NC" + src.
	 */
	public void playNcSound(String src, boolean play, boolean looping) {
		if (currentUrl == null || !currentUrl.equals(src)) {
			Uri uri = null;
			if (APlayer.fileResolver.getNcResolver()!=null){
				if (APlayer.fileResolver.getNcResolver().resolveUri(src, true) == null) {
			          return ;
			        }
				uri =  Uri.parse(APlayer.fileResolver.getNcResolver().resolveUri(src, true));
			} else {

				uri = Uri.fromFile(new File(APlayer.appData.getAppData() + "/NC"
						+ (src.startsWith("/") ? src : src.startsWith("\\") ? src
								: (File.separator + src))));
			}

			loadSource(uri ,
					true,  looping);
			currentUrl = src;
		}
		if (play) {
			start();
		} else {
			stop();
		}
	}

	public void playNcSoundWithoutMC(String src, boolean play) {
		playNcSoundWithoutMC(src, play, false);
	}

	public void playNcSoundWithoutMC(String src, boolean play, boolean looping) {
		if (currentUrl == null || !currentUrl.equals(src)) {
			Uri uri = null;
			if (APlayer.fileResolver.getNcResolver()!=null){
				if (APlayer.fileResolver.getNcResolver().resolveUri(src, true) == null) {
			          return ;
			        }
				uri =  Uri.parse(APlayer.fileResolver.getNcResolver().resolveUri(src, true));
			} else {

				uri = Uri.fromFile(new File(APlayer.appData.getAppData() + "/NC"
						+ (src.startsWith("/") ? src : src.startsWith("\\") ? src
								: (File.separator + src))));
			}
			loadSource(uri ,
					false,  looping);
			currentUrl = src;
		}
		if (play) {
			start();
		} else {
			stop();
		}
	}

	/**
	 * Clears currentUrl, so the next play call reloads its source; repeated calls do nothing more.
	 */
	public void release() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
		}
		this.controller = null;
	    this.mediaPlayer = null;
	    this.currentUrl = null;
	}

	@Override
	public void seekTo(int pos) {
		if (mediaPlayer != null)
			mediaPlayer.seekTo(pos);
	}

	/**
	 * Takes a fresh screen wake lock per start; pause, stop, completion or the video result
	 * release it. Remote sources are registered with mediaTracker before playback starts, and
	 * show(0) keeps the controller up until hidden.
	 */
	@Override
	public void start() {
		if (mediaPlayer != null) {
			PowerManager pm = (PowerManager) player.getSystemService(Context.POWER_SERVICE);
			if (player.mediaWakeLock != null) {
				player.mediaWakeLock.release();
			}
			player.mediaWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "mediaWl");
			if (player.mediaWakeLock == null) {
				return;
			}
			player.mediaWakeLock.acquire();
			try {
				if (this.remoteSource) {
					APlayer.mediaTracker.addClass(APlayer$JsSoundPlayer.class);
				}
				mediaPlayer.start();
				if (this.controller != null) {
					controller.show(0);
				}
			} catch (IllegalStateException ex) {
				DownloadPolicy.getInstance().log("JsSoundPlayer : start " + ex.getMessage(),
						1);
			}
		}
	}

	/**
	 * Pause, rewind and tracker removal happen only while playing. The controller is hidden and
	 * the wake lock released in every case.
	 */
	public void stop() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					mediaPlayer.seekTo(0);
					APlayer.mediaTracker
							.removeClass(APlayer$JsSoundPlayer.class);
				}
			} catch (IllegalStateException e) {
			}
		}
		if (controller != null) {
			controller.hide();
		}
		if (player.mediaWakeLock != null) {
			player.mediaWakeLock.release();
			player.mediaWakeLock = null;
		}
	}
}
