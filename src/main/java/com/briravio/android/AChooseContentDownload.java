/*
 * Abstract activity that lists one or two content download choices and returns the chosen one as
 * its activity result code. onCreate builds the rows from subclass string ids and tags the first
 * row with result 1. When the launching intent allows native content, it adds a second row with
 * result 2 and shows the list. With only one row it finishes at once without setting a result.
 * onItemClick reads the row's code and returns it directly, except that code 2 with background
 * download support first shows a two-button dialog.
 */
package com.briravio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AChooseContentDownload
extends Activity
implements AdapterView.OnItemClickListener
{
	protected abstract int getListViewId();
	protected abstract int getLayoutId();

	protected abstract int getFirstTitleId();
	protected abstract int getFirstDescriptionId();

	protected abstract int getSecondTitleId();
	protected abstract int getSecondDescriptionId();

	protected abstract SimpleAdapter createAdapter(List<? extends Map<String, ?>> entries, String[] from);

	protected abstract int getDialogTitleId();
	protected abstract int getDialogMessageId();
	protected abstract int getPositiveButtonId();
	protected abstract int getNegativeButtonId();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.getLayoutId());

		// The extra defaults to false, so an intent without it yields only the first choice and an
		// immediate finish.
		final boolean hasAccessToNativeContent =
				getIntent().getBooleanExtra("com.briravio.android.hasRemoteAccessToNativeContent", false);

		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", getString(this.getFirstTitleId()));
		map.put("description", getString(this.getFirstDescriptionId()));
		// Codes 1 and 2 are positive, so they differ from RESULT_CANCELED (0) and RESULT_OK (-1),
		// which the caller can tell apart.
		map.put("result", new Integer(1));
		data.add(map);
		if (hasAccessToNativeContent) {
			map = new HashMap<String, Object>();
			map.put("title", getString(this.getSecondTitleId()));
			map.put("description", getString(this.getSecondDescriptionId()));
			map.put("result", new Integer(2));
			data.add(map);

			// The list is looked up and filled only in the two-row case; the one-row case never
			// shows it.
			ListView content = (ListView) findViewById(this.getListViewId());
			SimpleAdapter adapter =
					createAdapter(data, new String[] { "title", "description" });
			content.setAdapter(adapter);
			content.setOnItemClickListener(this);
		} else {
			// Only one choice, finish immediately
			finish();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View clickedView, int position, long id) {
		// A SimpleAdapter returns the row map itself, and onCreate built every row as a HashMap
		// holding an Integer under "result", so both casts hold for such an adapter.
		Integer result = (Integer) ((HashMap)parent.getItemAtPosition(position)).get("result");
		boolean hasBackgroundDownload =
				getIntent().getBooleanExtra("com.briravio.android.hasBackgroundDownload", false);
		// Only choice 2 with background download support asks first; every other click returns the
		// row's code and closes.
		if (hasBackgroundDownload &&
				result.intValue() == 2) {
			AlertDialog.Builder builder = null;

			// The same empty intent is handed to both button listeners, so either one can attach
			// extras before it sets the result.
			final Intent intent = new Intent();
			builder = new AlertDialog.Builder(AChooseContentDownload.this);
			builder.setTitle(getDialogTitleId());
			builder.setMessage(getDialogMessageId());
			builder.setPositiveButton(getPositiveButtonId(), new DownloadDialogListener(AChooseContentDownload.this, intent, result));
			builder.setNegativeButton(getNegativeButtonId(), new DownloadChoiceListener(AChooseContentDownload.this, intent, result));
			builder.show();
		} else {
			// Rows built in onCreate carry only 1 or 2, so the caller receives one of those codes.
			setResult(result.intValue());
			finish();
		}
	}
}
