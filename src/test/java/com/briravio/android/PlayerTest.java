package com.briravio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.briravio.application.ccbn.loader.PageImageLoader;
import com.briravio.ccbn.APlayerImpl;
import com.briravio.ccbnDLEN.LectureVideo;
import com.briravio.ccbnDLEN.Player;
import com.briravio.ccbnDLEN.R;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.userlocator.gps.GPSPositionProvider;
import com.briravio.portal.userlocator.gps.GpsLocationProvider;
import com.briravio.portal.userlocator.gps.PositionProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/**
 * Player started as the launcher starts it, on the sample content: its pages reach the WebView
 * and its JavaScript bridges drive them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.AttachedWebView.class)
public class PlayerTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	public Player player;
	ActivityController<Player> controller;
	public File data;

	/** Robolectric's WebView has no provider to give it the main thread's handler once in a window. */
	@Implements(WebView.class)
	public static class AttachedWebView extends ShadowWebView {
		@RealObject WebView view;

		@Implementation
		protected Handler getHandler() {
			return view.isAttachedToWindow() ? new Handler(Looper.getMainLooper()) : null;
		}
	}

	@Before
	public void start() throws Exception {
		start(false);
	}

	/** For other tests: Player started as here around each of their tests, location allowed. */
	public static RuleChain around(PlayerTest started) {
		return RuleChain.outerRule(started.tmp).around(new ExternalResource() {
			protected void before() throws Throwable {
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
				started.start(false);
			}

			protected void after() {
				started.stop();
			}
		});
	}

	public void start(boolean replay) throws Exception {
		data = new File(tmp.getRoot(), "ccbn");
		Path from = new File("stubs/content/ccbn").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path to = data.toPath().resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(to);
				else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		if (replay) new File(data, "cam;FAKE;1000").createNewFile();
		// the extras of LauncherAppEntry.createIntent
		Intent intent = new Intent().putExtra("appName", "ccbn").putExtra("appData", data.getPath())
				.putExtra("appRemoteData", "http://127.0.0.1:8642/ccbn").putExtra("baseURLForUpdates", "http://127.0.0.1:8642/")
				.putExtra("version", "1").putExtra("remoteCRCName", "ccbn").putExtra("backgroundDownload", false).putExtra("completionVersion", 0);
		controller = Robolectric.buildActivity(Player.class, intent).setup();
		player = controller.get();
		until(() -> page() != null);
	}

	@After
	public void stop() {
		APlayer.sessionStore.shutdown();
		APlayer.locator.stop();
		APlayer.sessionStore = null;
		APlayer.locator = null;
		APlayer.homeOnExit = false;
		APlayer.backEnabled = false;
		APlayer.pageHistory = null;
		// as a new process would: the static thumbnailer keeps the content it first started on
		APlayerImpl.favoriteManagerHolder = new PageImageLoader();
	}

	/**
	 * Runs the main looper until the condition holds, the server's threads answering meanwhile; its
	 * clock keeps pace, so delayed messages are run too.
	 */
	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A page as the player asks its server for one (APlayer.loadUrl), its answer once given. */
	public static String get(String url) throws InterruptedException {
		AtomicReference<String> answer = new AtomicReference<>();
		APlayer.messageSubscriber.requestPage(APlayer.appData.getBasePath() + url, answer::set);
		until(() -> answer.get() != null);
		return answer.get();
	}

	public ShadowWebView web() {
		return shadowOf(player.webView);
	}

	public String page() {
		ShadowWebView.LoadDataWithBaseURL last = web().getLastLoadDataWithBaseURL();
		return last == null ? null : last.baseUrl;
	}

	public <T> T bridge(String name) {
		return (T) web().getJavascriptInterface(name);
	}

	@Test
	public void theWelcomePageReachesTheWebView() {
		assertTrue(page(), page().startsWith("content://cam" + player.getPackageName().hashCode() + "/getWelcome"));
		assertTrue(web().getLastLoadDataWithBaseURL().data.contains("getWarning"));
	}

	@Test
	public void jsGoLoadsAPageAndBackReturns() throws Exception {
		this.<APlayer$JSPageChanger>bridge("jsGo").go("getDiscover");
		until(() -> page().contains("/getDiscover"));
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		until(() -> page().contains("/getWelcome"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backOnTheFirstPageOpensTheExitDialog() {
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("Quit the guide?", shadowOf(exit).getMessage());
	}

	@Test
	public void menuAPlusChangesTheFontClass() {
		player.onOptionsItemSelected(new RoboMenuItem(R.id.item_a_plus));
		assertEquals("javascript:changeBodyClass('fontSize_L')", web().getLastLoadedUrl());
	}

	@Test
	public void theVideoBridgeStartsLectureVideoWithTheNcPathAndTheReturningPageStopsIt() throws Exception {
		new File(data, "NC/video").mkdirs();
		new File(data, "NC/video/intro.mp4").createNewFile();
		this.<APlayer$JsVideoPlayer>bridge("videoPlayer").playVideo("video/intro.mp4");
		Intent video = shadowOf(player).getNextStartedActivityForResult().intent;
		assertEquals(LectureVideo.class.getName(), video.getComponent().getClassName());
		assertEquals("content://cam" + player.getPackageName().hashCode() + "/NC/video/intro.mp4", video.getStringExtra("video"));

		// the video comes back: the page's pv() calls the bridge's stop, then its button plays again
		shadowOf(player).receiveResult(video, Activity.RESULT_CANCELED, null);
		assertEquals("javascript:pv();", web().getLastLoadedUrl());
		APlayer$JsVideoPlayer bridge = bridge("videoPlayer");
		assertTrue(bridge.getClass().getMethod("stop").isAnnotationPresent(JavascriptInterface.class));
		bridge.stop();
		bridge.playVideo("video/intro.mp4");
		assertNotNull(shadowOf(player).getNextStartedActivityForResult());
	}

	@Test
	public void aSecondSoundReleasesTheFirstPlayerAndItsWakeLock() throws Exception {
		for (String name : new String[] {"a.mp3", "b.mp3"}) {
			new File(data, "NC/" + name).createNewFile();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player, Uri.parse("content://cam" + player.getPackageName().hashCode() + "/NC/" + name)),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		APlayer$JsSoundPlayer sound = bridge("jsSoundPlayer");
		sound.playNcSoundWithoutMC("a.mp3", true);
		MediaPlayer first = sound.mediaPlayer;
		PowerManager.WakeLock firstLock = player.mediaWakeLock;
		sound.playNcSoundWithoutMC("b.mp3", true);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertFalse(firstLock.isHeld());
		assertTrue(player.mediaWakeLock.isHeld());
	}

	@Test
	public void thePlayerKeepsTheLockScreenAwayOnlyWhileResumed() {
		KeyguardManager.KeyguardLock lock = ((KeyguardManager) player.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
		ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(lock);
		assertFalse(keyguard.isEnabled());
		controller.pause();
		assertTrue(keyguard.isEnabled());
		controller.resume();
		assertFalse(keyguard.isEnabled());
	}

	@Test
	public void aWebLinkWithTelInItsPathOpensInTheBrowser() {
		String link = "https://example.com/hotel:5";
		assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(player.webView, link));
		Intent browser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(link, browser.getDataString());
	}

	@Test
	public void theRadiusDialogStoresANewRadius() throws Exception {
		APlayerImpl.radiusAccessor.setValue(1000);
		this.<APlayer$JSPageChanger>bridge("jsGo").go("getRadiusDialog");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.radius_seekBar)).setProgress(5000);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3000, APlayerImpl.radiusAccessor.getValue());
	}

	@Test
	public void theLocatorReplaysTheNmeaTrackForAroundMeWhenFakeIsSet() throws Exception {
		assertTrue(APlayer.locator.getLocator() instanceof GpsLocationProvider);
		stop();
		start(true);
		PositionProvider replay = APlayer.locator.getLocator();
		assertTrue(replay instanceof GPSPositionProvider);
		PortalServices services = (PortalServices) APlayer.messageSubscriber.getClient().a(PortalKeys.SERVICES);
		assertSame(replay, services.getUserLocator());
		until(() -> ((AbstractLocationProvider) APlayer.locator).ready && replay.hasFix());
	}
}
