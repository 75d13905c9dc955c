package com.briravio.ccbnDLEN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.briravio.android.APlayer;
import com.briravio.android.APlayer$JSPageChanger;
import com.briravio.android.PlayerTest;
import com.briravio.portal.history.UrlHistory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;

import processing.core.PApplet;

/** The sketch activities started with the extras their launchers (LectureLauncher, CaptureStep3Action, SilhouettePhotoAction) put. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h750dp-mdpi")
public class SketchActivitiesTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	String base;

	// A ring of six 1000 px segments; PoI 12 sits at ring x 100, PoI 13 at 400, tag icon hotspot (30,60).
	static final String TABLE = "{\"id\":\"t1\",\"full-screen\":[\"r.png\",\"r.png\",\"r.png\",\"r.png\",\"r.png\",\"r.png\"],"
			+ "\"reference azimuth\":0,\"tag icon\":[{\"tag icon\":\"tag.png\",\"tag icon hotspot\":[30,60]}],\"PoI\":["
			+ "{\"id\":\"12\",\"x\":100,\"y full-screen\":300,\"y half-screen\":300,\"tag icon index\":0,\"title icon\":\"poi.png\",\"title icon hotspot\":[40,40]},"
			+ "{\"id\":\"13\",\"x\":400,\"y full-screen\":300,\"y half-screen\":300,\"tag icon index\":0,\"title icon\":\"poi.png\",\"title icon hotspot\":[40,40]}]}";

	@Before
	public void content() throws Exception {
		base = tmp.getRoot().getPath();
		new File(base, "NC").mkdirs();
		png(base + "/NC/r.png", 1000, 375);
		png(base + "/NC/poi.png", 80, 80);
		png(base + "/NC/old.png", 200, 150);
		png(base + "/tag.png", 60, 60);
	}

	static void png(String path, int w, int h) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	Intent launch(String json) {
		Intent intent = new Intent().putExtra("baseDir", base + "/").putExtra("ncDir", base + "/NC/").putExtra("lfDir", new File("stubs/content/ccbn/lf/ccbn").getAbsolutePath() + "/");
		return json == null ? intent : intent.putExtra("json", json);
	}

	/** A tap in the window where the point (x, y) of the sketch's frame shows. */
	static void touch(Activity activity, int x, int y) {
		int[] at = new int[2];
		activity.findViewById(android.R.id.content).getLocationInWindow(at);
		x += at[0];
		y += at[1];
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	OrientationTable table() {
		OrientationTable table = Robolectric.buildActivity(OrientationTable.class, launch(TABLE)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
		return table;
	}

	@Test
	public void orientationTableReturnsTheTouchedPoi() {
		OrientationTable table = table();
		// Heading 0 puts ring x 0 at the screen centre (640), so PoI 12's icon spans 700..780 x 260..340.
		touch(table, 740, 300);
		assertTrue(table.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(table).getResultCode());
		assertEquals("12", shadowOf(table).getResultIntent().getStringExtra("targetIFOI"));
	}

	@Test
	public void orientationTableCancelsWith2005() {
		OrientationTable table = table();
		touch(table, 640, 600);
		assertFalse(table.isFinishing());
		touch(table, 60, 130);
		assertTrue(table.isFinishing());
		assertEquals(2005, shadowOf(table).getResultCode());

		table = table();
		table.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(table.isFinishing());
		assertEquals(2005, shadowOf(table).getResultCode());

		table = Robolectric.buildActivity(OrientationTable.class, launch(null)).setup().get();
		assertTrue(table.isFinishing());
		assertEquals(2005, shadowOf(table).getResultCode());
	}

	@Test
	public void orientationTableRoseReadsTheHeadingFaced() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		OrientationTable table = table();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {20, 0, 0}).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// the heading box is the last text drawn at the screen centre
		Field frame = PApplet.class.getDeclaredField("canvas");
		frame.setAccessible(true);
		ShadowCanvas drawn = shadowOf((Canvas) frame.get(table));
		String box = null;
		for (int i = 0; i < drawn.getTextHistoryCount(); i++)
			if (drawn.getDrawnTextEvent(i).x == 640) box = drawn.getDrawnTextEvent(i).text;
		assertEquals("20°", box);
	}

	@Test
	public void timeMachineReturnsTheLinkOfTheTouchedPicture() {
		TimeMachine machine = Robolectric.buildActivity(TimeMachine.class, launch(
				"{\"id\":\"tm1\",\"azimuth\":0,\"site\":0,\"field of view\":10,\"picture\":\"old.png\",\"link\":\"getInfoFoi?id=77\"}")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// the back button spans 20..100 x 10..90: a tap beside it closes nothing
		touch(machine, 120, 50);
		assertFalse(machine.isFinishing());
		// Facing the photo's azimuth, the 256x192 picture is centred on the screen.
		touch(machine, 690, 415);
		assertTrue(machine.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(machine).getResultCode());
		assertEquals("getInfoFoi?id=77", shadowOf(machine).getResultIntent().getStringExtra("targetIFOI"));
	}

	@Test
	public void silhouettePictureReturnsTheLinkWithThePhoto() throws Exception {
		png(base + "/NC/sil.png", 300, 600);
		SilhouettePicture silhouette = Robolectric.buildActivity(SilhouettePicture.class, launch("{\"picture\":\"sil.png\",\"link\":\"getInfoFoi?id=5\"}")
				.putExtra("SilhouettePictureParameters.json", (String) null).putExtra("photoPrefix", "ccbn_")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(silhouette, 640, 375);
		assertEquals(Activity.RESULT_OK, shadowOf(silhouette).getResultCode());
		String target = shadowOf(silhouette).getResultIntent().getStringExtra("targetIFOI");
		assertTrue(target, target.startsWith("getInfoFoi?id=5&photo="));
		File photo = new File(target.substring("getInfoFoi?id=5&photo=".length()));
		assertTrue(photo.getName().startsWith("ccbn_"));
		assertTrue(photo.length() > 0);
	}

	@Test
	public void eachSketchStartsFromItsPlayerPageAndItsTargetOpensInPlayer() throws Exception {
		PlayerTest p = new PlayerTest();
		p.tmp.create();
		p.start();
		try {
			APlayer$JSPageChanger jsGo = p.bridge("jsGo");
			// the location permission Player asks for on start (request code 3) is answered first
			shadowOf(p.player).receiveResult(shadowOf(p.player).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
			// without the camera permission, step 4 asks for it (request code 1) and starts nothing
			jsGo.go("getInfoFoi?id=5003");
			PlayerTest.until(() -> shadowOf(p.player).peekNextStartedActivityForResult() != null);
			IntentForResult camera = shadowOf(p.player).getNextStartedActivityForResult();
			assertEquals(1, camera.requestCode);
			assertEquals(Manifest.permission.CAMERA, shadowOf(p.player).getLastRequestedPermission().requestedPermissions[0]);
			// the action takes its own page off the history on the page server's thread
			PlayerTest.until(() -> APlayer.pageHistory.peek().contains("/getWelcome"));
			shadowOf(p.player.getApplication()).grantPermissions(Manifest.permission.CAMERA);
			shadowOf(p.player).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

			Class<? extends Activity>[] sketches = new Class[] {OrientationTable.class, TimeMachine.class, PanoImmersif.class, SilhouettePicture.class};
			Intent[] started = new Intent[4];
			Activity[] sketch = new Activity[4];
			for (int i = 0; i < 4; i++) {
				jsGo.go("getInfoFoi?id=500" + (i + 1));
				PlayerTest.until(() -> shadowOf(p.player).peekNextStartedActivityForResult() != null);
				started[i] = shadowOf(p.player).getNextStartedActivityForResult().intent;
				assertEquals(sketches[i].getName(), started[i].getComponent().getClassName());
				// it reads its json and its art from the content
				sketch[i] = Robolectric.buildActivity(sketches[i], started[i]).setup().get();
				assertFalse(sketch[i].isFinishing());
			}
			// a touch on the panorama returns its link, which Player opens as its current page
			touch(sketch[2], 640, 375);
			assertEquals(Activity.RESULT_OK, shadowOf(sketch[2]).getResultCode());
			shadowOf(p.player).receiveResult(started[2], Activity.RESULT_OK, shadowOf(sketch[2]).getResultIntent());
			String target = "getInfoFoi?id=3003&target=1&" + UrlHistory.NO_PARAM_QUERY;
			assertEquals("javascript:jsGo.go('" + target + "')", p.web().getLastLoadedUrl());
			jsGo.go(target);
			PlayerTest.until(() -> p.page().contains("/getInfoFoi?id=3003&target=1"));
			assertTrue(p.web().getLastLoadDataWithBaseURL().data.contains("Place Royale"));
		} finally {
			p.stop();
			p.tmp.delete();
		}
	}
}
