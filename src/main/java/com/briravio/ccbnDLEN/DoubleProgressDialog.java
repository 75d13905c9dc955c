/*
 * Supplies the base progress dialog's layout and view ids: a main and a secondary progress bar, a
 * message view, an ETA view and a percent view.
 */
package com.briravio.ccbnDLEN;

import android.content.Context;

import com.briravio.android.ProgressDialogBase;

public class DoubleProgressDialog
	extends ProgressDialogBase
{
	public DoubleProgressDialog(Context context)
	{
		super(context);
	}

	protected int getLayoutId()
	{
		return R.layout.alert_dialog_double_progress;
	}

	protected int getProgressBarId()
	{
		return R.id.progress;
	}

	protected int getSecondaryProgressBarId()
	{
		return R.id.secondaryProgress;
	}

	protected int getMessageViewId()
	{
		return R.id.message_dl;
	}

	protected int getEtaViewId()
	{
		return R.id.progress_number;
	}

	protected int getPercentViewId()
	{
		return R.id.progress_percent;
	}

	protected int getCountViewId()
	{
		// -1 equals Android's View.NO_ID, so no count view id is given.
		return -1;
	}
}
