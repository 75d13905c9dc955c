/*
 * Shows a one-button alert whose title, message and button label come from LanguageBundles; the
 * instance method forwards the activity given at construction to the static method, so both calls
 * build and show the same dialog.
 */
package com.briravio.android.noConnexion;

import android.app.Activity;
import android.app.AlertDialog;

import com.briravio.render.LanguageBundles;

public class NoConnexionDialog
{
	private Activity activity;

	public NoConnexionDialog( Activity activity)
	{
		this.activity = activity;
	}

	public static void showAlertDialog( Activity activity)
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder( activity);
		// set dialog message
		builder.setMessage( LanguageBundles.lookup( "NoConnexionDialog.message"))
		 .setTitle( LanguageBundles.lookup( "NoConnexionDialog.title"))
		.setPositiveButton( LanguageBundles.lookup( "NoConnexionDialog.ok"), new DismissListener());

		// create alert dialog
		AlertDialog alertDialog = builder.create();
		// show it
		alertDialog.show();
	}

	public void showAlertDialog()
	{
		showAlertDialog( activity);
	}
}
