package com.briravio.android.gles;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briravio.android.APlayer$GLMapViewSync;
import com.briravio.android.APlayer$MapManagerJS;
import com.briravio.android.PlayerTest;
import com.briravio.ccbn.MapIhmRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GL map view of Player, started as PlayerTest starts it (MapPagesTest opens its AR view).
 * The native renderer is not built: its peer is never made here, and the tooltip test stands in
 * for its tooltip call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlesViewsTest.NativeTooltip.class, PlayerTest.AttachedWebView.class})
public class GlesViewsTest {

	final PlayerTest started = new PlayerTest();
	@Rule public RuleChain player = PlayerTest.around(started);

	@Implements(AGlesRenderer.class)
	public static class NativeTooltip {
		static String text, onClick;

		@Implementation
		protected static void nativeOpenToolTip(int cppPointer, int primary, int flags, float x, float y, String text, String onClick) {
			NativeTooltip.text = text;
			NativeTooltip.onClick = onClick;
		}
	}

	/** A view Player lays over its page, in the window that holds the WebView. */
	static <T extends View> T over(PlayerTest started, Class<T> type) {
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

	/** The page's script shows the map at 300x200 at (10, 20). */
	static GlesSurfaceView shownMap(PlayerTest started) throws Exception {
		assertTrue(started.<APlayer$GLMapViewSync>bridge("glesSync").setValues(true, "gui_map_en", 300, 200, 10, 20));
		PlayerTest.until(() -> over(started, GlesSurfaceView.class) != null && over(started, GlesSurfaceView.class).getVisibility() == View.VISIBLE);
		return over(started, GlesSurfaceView.class);
	}

	@Test
	public void glesSyncShowsTheMapViewOverThePage() throws Exception {
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) shownMap(started).getLayoutParams();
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
	static GlesMapRenderer mapWithPeer(PlayerTest started) throws Exception {
		shownMap(started);
		GlesMapRenderer renderer = started.player.mapRenderer;
		renderer._cppPointer = 1;
		renderer._initDoneHandler.sendEmptyMessage(0);
		return renderer;
	}

	/** The call to the GL thread's method the renderer has queued, or null. */
	static PendingCall queued(AGlesRenderer renderer, String method) {
		synchronized (renderer._glThreadCommandList) {
			for (Object c : renderer._glThreadCommandList) {
				if (((PendingCall) c).method.getName().equals(method)) return (PendingCall) c;
			}
		}
		return null;
	}

	@Test
	public void mapManagerZoomInQueuesAZoomOnTheRenderer() throws Exception {
		GlesMapRenderer renderer = mapWithPeer(started);
		this.<APlayer$MapManagerJS>bridge("mapManager").zoomIn();
		PlayerTest.until(() -> queued(renderer, "glThreadZoomIn") != null);
	}

	@Test
	public void aPoiClickOpensItsTooltipThenItsInfoPage() throws Exception {
		GlesMapRenderer renderer = mapWithPeer(started);
		renderer.notifyPOIClick("tt:3001", null, 0);
		PlayerTest.until(() -> NativeTooltip.text != null);
		assertEquals("Chateau Frontenac", NativeTooltip.text);
		assertEquals("getInfoFoi?id=3001", NativeTooltip.onClick);
		renderer.notifyPOIClick("tt:3001", null, 0);
		PlayerTest.until(() -> started.page().contains("/getInfoFoi?id=3001"));
	}
}
