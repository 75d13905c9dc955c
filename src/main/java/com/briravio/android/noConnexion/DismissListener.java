package com.briravio.android.noConnexion;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
	public void onClick( DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
