package com.briravio.ccbnDLEN;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChooseContentDownloadDialogTest {

	private ChooseContentDownloadDialog start(boolean minimal, boolean background) {
		Intent intent = new Intent()
				.putExtra("com.briravio.android.hasRemoteAccessToNativeContent", minimal)
				.putExtra("com.briravio.android.hasBackgroundDownload", background);
		return Robolectric.buildActivity(ChooseContentDownloadDialog.class, intent).setup().get();
	}

	private void click(ChooseContentDownloadDialog dialog, int position) {
		ListView list = (ListView) dialog.findViewById(R.id.ccdListView);
		list.performItemClick(null, position, position);
	}

	@Test
	public void withoutMinimalContentTheOnlyChoiceFinishesAtOnce() {
		ChooseContentDownloadDialog dialog = start(false, false);
		assertTrue(dialog.isFinishing());
		assertNull(((ListView) dialog.findViewById(R.id.ccdListView)).getAdapter());
	}

	@Test
	public void listsBothChoicesAndReturnsTheChosenCode() {
		ChooseContentDownloadDialog dialog = start(true, false);
		ListView list = (ListView) dialog.findViewById(R.id.ccdListView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Complete download", ((Map) list.getAdapter().getItem(0)).get("title"));
		assertEquals("Minimal download", ((Map) list.getAdapter().getItem(1)).get("title"));

		click(dialog, 1);
		assertTrue(dialog.isFinishing());
		assertEquals(2, org.robolectric.Shadows.shadowOf(dialog).getResultCode());

		dialog = start(true, true);
		click(dialog, 0);
		assertEquals(1, org.robolectric.Shadows.shadowOf(dialog).getResultCode());
	}

	@Test
	public void minimalChoiceAsksForBackgroundDownload() {
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			ChooseContentDownloadDialog dialog = start(true, true);
			click(dialog, 1);
			assertFalse(dialog.isFinishing());
			AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			ask.getButton(button).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(2, org.robolectric.Shadows.shadowOf(dialog).getResultCode());
			Intent data = org.robolectric.Shadows.shadowOf(dialog).getResultIntent();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE,
					data.getBooleanExtra("com.briravio.android.backgroundDownload", !(button == DialogInterface.BUTTON_POSITIVE)));
		}
	}
}
