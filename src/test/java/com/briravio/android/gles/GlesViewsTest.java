package com.briravio.android.gles;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briravio.android.APlayer$GLMapViewSync;
import com.briravio.android.APlayer$JSPageChanger;
import com.briravio.android.APlayer$MapManagerJS;
import com.briravio.android.PlayerTest;
import com.briravio.ccbn.AugmentedRealityView;
import com.briravio.ccbn.MapIhmRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GL map and AR views of Player, started as PlayerTest starts it. The native renderer is not
 * built: its peer is never made here, and the tooltip test stands in for its tooltip call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesViewsTest.NativeTooltip.class)
public class GlesViewsTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	PlayerTest started = new PlayerTest();

	@Implements(AGlesRenderer.class)
	public static class NativeTooltip {
		static String text, onClick;

		@Implementation
		protected static void nativeOpenToolTip(int cppPointer, int primary, int flags, float x, float y, String text, String onClick) {
			NativeTooltip.text = text;
			NativeTooltip.onClick = onClick;
		}
	}

	@Before
	public void start() throws Exception {
		started.tmp = tmp;
		started.start(false);
	}

	@After
	public void stop() {
		started.stop();
	}

	/** A view Player lays over its page, in the window that holds the WebView. */
	<T extends View> T over(Class<T> type) {
		return find(started.player.webView.getRootView(), type);
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	<T> T bridge(String name) {
		return started.bridge(name);
	}

	@Test
	public void glesSyncShowsTheMapViewOverThePage() throws Exception {
		assertTrue(this.<APlayer$GLMapViewSync>bridge("glesSync").setValues(true, "gui_map_en", 300, 200, 10, 20));
		PlayerTest.until(() -> over(GlesSurfaceView.class) != null && over(GlesSurfaceView.class).getVisibility() == View.VISIBLE);
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) over(GlesSurfaceView.class).getLayoutParams();
		assertArrayEquals(new int[] {300, 200, 10, 20}, new int[] {place.width, place.height, place.leftMargin, place.topMargin});
		GlesMapRenderer renderer = started.player.mapRenderer;
		assertTrue(renderer instanceof MapIhmRenderer);
		// the map's extent from cartoConf
		assertArrayEquals(new float[] {250000, 5185000, 252000, 5187000},
				new float[] {renderer.boundsLeft, renderer.boundsTop, renderer.boundsRight, renderer.boundsBottom}, 0);
		assertTrue(renderer._isShown);
		assertEquals("gui_map_en", AGlesRenderer._setInterfaceModeId);
	}

	/** The map shown, and what the GL thread does once it has made the native peer (never here). */
	GlesMapRenderer mapWithPeer() throws Exception {
		this.<APlayer$GLMapViewSync>bridge("glesSync").setValues(true, "gui_map_en", 300, 200, 10, 20);
		PlayerTest.until(() -> started.player.mapRenderer != null);
		GlesMapRenderer renderer = started.player.mapRenderer;
		renderer._cppPointer = 1;
		renderer._initDoneHandler.sendEmptyMessage(0);
		return renderer;
	}

	@Test
	public void mapManagerZoomInQueuesAZoomOnTheRenderer() throws Exception {
		CallQueue queue = mapWithPeer()._glThreadCommandList;
		this.<APlayer$MapManagerJS>bridge("mapManager").zoomIn();
		PlayerTest.until(() -> queue.stream().anyMatch(c -> ((PendingCall) c).method.getName().equals("glThreadZoomIn")));
	}

	@Test
	public void aPoiClickOpensItsTooltipThenItsInfoPage() throws Exception {
		GlesMapRenderer renderer = mapWithPeer();
		renderer.notifyPOIClick("tt:3001", null, 0);
		PlayerTest.until(() -> NativeTooltip.text != null);
		assertEquals("Chateau Frontenac", NativeTooltip.text);
		assertEquals("getInfoFoi?id=3001", NativeTooltip.onClick);
		renderer.notifyPOIClick("tt:3001", null, 0);
		PlayerTest.until(() -> started.page().contains("/getInfoFoi?id=3001"));
	}

	@Test
	public void theArPageOpensTheArViewInLandscape() throws Exception {
		this.<APlayer$JSPageChanger>bridge("jsGo").go("getMapAR");
		PlayerTest.until(() -> over(AugmentedRealityView.class) != null);
		assertEquals(View.VISIBLE, over(AugmentedRealityView.class).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, started.player.getRequestedOrientation());
	}
}
