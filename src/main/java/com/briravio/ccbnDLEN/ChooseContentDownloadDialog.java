/*
 * Fills in the resources the base choose-content dialog needs: its layout and list view, the
 * titles and descriptions of the complete and minimal download choices, the background download
 * title and message, and the yes and no button labels.
 */
package com.briravio.ccbnDLEN;

import android.widget.SimpleAdapter;

import com.briravio.android.AChooseContentDownload;

import java.util.List;

public class ChooseContentDownloadDialog extends AChooseContentDownload {

	protected int getLayoutId()
	{
		return R.layout.choose_content_download;
	}

	protected SimpleAdapter createAdapter(List list, String[] from)
	{
		// Each row map's value under from[0] goes to the title view and its value under from[1] to
		// the description view, matched by array position.
		return new SimpleAdapter(getBaseContext(), list, R.layout.choose_content_download_list_item, from, new int[]{R.id.ccdItemTitleTextView, R.id.ccdItemDescriptionTextView});
	}

	protected int getListViewId()
	{
		return R.id.ccdListView;
	}

	protected int getFirstTitleId()
	{
		return R.string.completeDownload;
	}

	protected int getSecondTitleId()
	{
		return R.string.minimalDownload;
	}

	protected int getDialogTitleId()
	{
		return R.string.backgroundDownload;
	}

	protected int getFirstDescriptionId()
	{
		return R.string.completeDownloadDescription;
	}

	protected int getSecondDescriptionId()
	{
		return R.string.minimalDownloadDescription;
	}

	protected int getDialogMessageId()
	{
		return R.string.backgroundDownloadDescription;
	}

	protected int getNegativeButtonId()
	{
		return R.string.no;
	}

	protected int getPositiveButtonId()
	{
		return R.string.yes;
	}

}
