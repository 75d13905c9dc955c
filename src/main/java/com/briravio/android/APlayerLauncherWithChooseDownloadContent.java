/*
 * Launcher that asks the user to pick content through a chooser activity on a first install with
 * no saved choice, and keeps the pick in the app's private preferences. REMOTECRCLASTCHOICE,
 * BACKGROUNDDOWNLOAD and COMPLETIONVERSION carry the choice across starts. FIRSTINSTALL marks a
 * pending first install until onPreUpdate removes it. onFirstInstall either launches the chooser
 * or starts the update at once. onActivityResult turns the chooser's code into a content name,
 * saves it and starts the update.
 */
package com.briravio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.briravio.portal.codes.RequestCodeProvider;

public abstract class APlayerLauncherWithChooseDownloadContent
    extends APlayerLauncherSDK26
{
    /**
     * Fixed once when the class loads; onActivityResult reacts only to this code.
     */
    private static final int contentRequestCode = RequestCodeProvider.next();

    protected String getMinimalContentName() {
	// For example, base App and suffix X give App-DL-Min-X.
	return getBaseName() + "-DL-Min-" + getDownloadSuffix();
    };

    protected abstract String getDownloadSuffix();
    protected abstract boolean hasRemoteContentAccess();
    protected abstract boolean hasRemoteMapAccess();
    protected abstract boolean hasBackgroundDownloadSupport();
    protected abstract Class getChooseContentActivityClass();

    @Override
    protected void onFirstInstall(boolean firstInstall)
    {
	SharedPreferences prefs =
	    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
	// commit writes synchronously, so the flag is stored before the chooser or the update starts.
	prefs.edit().putBoolean("FIRSTINSTALL", firstInstall).commit();
	backgroundDownload = prefs.getBoolean("BACKGROUNDDOWNLOAD", false);
	completionVersion = prefs.getInt("COMPLETIONVERSION", 1);

	String contentName = prefs.getString("REMOTECRCLASTCHOICE", null);

	// Only a first install without a saved choice shows the chooser; later starts reuse the saved
	// name.
	if(firstInstall && contentName == null)
	{
	    Intent intent = new Intent(getApplicationContext(), getChooseContentActivityClass());
	    intent.putExtra("com.briravio.android.hasRemoteAccessToNativeContent", hasRemoteContentAccess());
	    intent.putExtra("com.briravio.android.hasRemoteAccessToMap", hasRemoteMapAccess());
	    intent.putExtra("com.briravio.android.hasBackgroundDownload", hasBackgroundDownloadSupport());
	    startActivityForResult(intent, APlayerLauncherWithChooseDownloadContent.contentRequestCode);
	}
	else
	{
	    if(contentName == null)
	    {
		// The default is saved so later starts skip this branch. If the default is null, putString
		// with null removes the key and nothing is remembered.
		contentName = getDefaultContentName();
		SharedPreferences.Editor editor =
		    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putString("REMOTECRCLASTCHOICE", contentName);
		editor.commit();
	    }
	    startUpdate(contentName);
	}
    }

    @Override
    protected void clearPreferences()
    {
	SharedPreferences prefs =
	    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
	// The choice keys are wiped only while FIRSTINSTALL is still set, which is before onPreUpdate
	// removes it.
	if(prefs.getBoolean("FIRSTINSTALL", false))
	{
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.remove("REMOTECRCLASTCHOICE");
	    editor.remove("BACKGROUNDDOWNLOAD");
	    editor.remove("COMPLETIONVERSION");
	    editor.commit();
	}

    }

    @Override
    protected void onPreUpdate()
    {
	SharedPreferences.Editor editor =
	    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
	editor.remove("FIRSTINSTALL");
	editor.commit();
    }

    @Override
    protected boolean requiresInstallCheck()
    {
	return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Check which request we're responding to
	if (requestCode == APlayerLauncherWithChooseDownloadContent.contentRequestCode &&
	    resultCode != Activity.RESULT_CANCELED) {
	    String value = null;
	    // Code 1 picks the default content with version 1. Code 2 picks the minimal package with
	    // version 2 and reads the background flag. Any other code picks the default and keeps the
	    // previously loaded flag and version.
	    if(resultCode == 1) {
		value = getDefaultContentName();
		completionVersion = 1;
	    }
	    else if(resultCode == 2) {
		value = getMinimalContentName();
		// A null data intent counts as no background download.
		backgroundDownload = data != null &&
		data.getBooleanExtra("com.briravio.android.backgroundDownload", false);
		completionVersion = 2;
	    }
	    else
		value = getDefaultContentName();

	    SharedPreferences.Editor editor =
		getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
	    editor.putString("REMOTECRCLASTCHOICE", value);
	    editor.putBoolean("BACKGROUNDDOWNLOAD", backgroundDownload);
	    editor.putInt("COMPLETIONVERSION", completionVersion);
	    editor.commit();
	    startUpdate(value);
	}
    }
}
