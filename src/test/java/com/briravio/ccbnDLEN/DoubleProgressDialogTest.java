package com.briravio.ccbnDLEN;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DoubleProgressDialogTest {

	@Test
	public void showsPercentAndRemainingTime() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DoubleProgressDialog dialog = new DoubleProgressDialog(activity);
		dialog.show();
		dialog.setMaxWithBytes(10, 990);
		ShadowLooper.idleMainLooper();
		TextView percent = (TextView) dialog.findViewById(R.id.progress_percent);
		TextView eta = (TextView) dialog.findViewById(R.id.progress_number);
		// Nothing done yet still shows the lowest value, 1%.
		assertEquals("1%", percent.getText().toString());
		assertEquals("", eta.getText().toString());

		Thread.sleep(20);
		dialog.incrementProgress(4, 396);
		ShadowLooper.idleMainLooper();
		assertEquals("40%", percent.getText().toString());
		assertTrue(eta.getText().toString(), eta.getText().toString().matches("(\\d+h )?(\\d+min )?(\\d+s)?"));
		assertFalse(eta.getText().toString().isEmpty());

		dialog.incrementProgress(6, 594);
		ShadowLooper.idleMainLooper();
		// A finished transfer still shows 99%.
		assertEquals("99%", percent.getText().toString());
	}
}
