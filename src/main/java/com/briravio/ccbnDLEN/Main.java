/*
 * Configures the launcher that downloads content before starting Player: it names the remote
 * source and default content name, picks the download choice dialog and DoubleProgressDialog,
 * builds ContentLoaders, and decides where content lives on storage. buildContentPath also moves
 * older content from a legacy "wpd" folder into the app's own files folder. The remaining getters
 * hand resource ids to the base launcher.
 */
package com.briravio.ccbnDLEN;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.briravio.android.APlayerLauncherWithChooseDownloadContent;
import com.briravio.android.ProgressDialogBase;
import com.briravio.resource.request.ContentRequest;
import com.briravio.resource.cache.ContentLoader;

import java.io.File;

public class Main extends APlayerLauncherWithChooseDownloadContent
{
	protected Class getPlayerClass()
	{
		return Player.class;
	}

	protected String getBaseName()
	{
		return getString(R.string.targetApp);
	}

	protected String getDefaultContentName()
	{
		// With targetApp "X" and lang "en" this gives "X-DL-en".
		return  getBaseName() + "-DL-" + getString(R.string.lang);
	}

	protected String getDefaultSource()
	{
		return getString(R.string.baseURL);
	}

	protected boolean shouldDownloadOnStart()
	{
		return true;
	}

	protected ProgressDialogBase createProgressDialog()
	{
		return new DoubleProgressDialog(this);
	}

	protected String getDownloadSuffix()
	{
		return getString(R.string.lang);
	}

	protected boolean hasRemoteContentAccess()
	{
		return true;
	}

	protected boolean hasRemoteMapAccess()
	{
		return false;
	}

	protected boolean hasBackgroundDownloadSupport()
	{
		return true;
	}

	protected Class getChooseContentActivityClass()
	{
		return ChooseContentDownloadDialog.class;
	}

	protected ContentLoader createLoader(ContentRequest request, String name)
	{
		// The remote URL is the base URL followed by the content file name, and that same file
		// name is used locally inside the data path.
		return new ContentLoader( getDefaultSource() + launchIntentBuilder.contentFile, launchIntentBuilder.dataPath, launchIntentBuilder.contentFile, name, request);
	}

	// Create the "files/wpd" folder on the sdcard
	// Move the content found in the old "wpd" folder to "files/wpd"
	// The content path is the "files/wpd" folder
	protected String buildContentPath(String rootPath, String lang)
	{
		File contentTeleDir = new File(rootPath + "/Android/data/" + getPackageName() + "/files/" + "wpd");
		// mkdirs returns false when the folder already exists, so its result is not relied on.
		contentTeleDir.mkdirs();

		File customDir = new File(rootPath + File.separator + "wpd");
		// Only the folder for the given lang is moved, and a null lang moves nothing. Example:
		// rootPath "/r" and lang "en" move "/r/wpd/en" to
		// "/r/Android/data/<package>/files/wpd/en".
		if ((customDir.exists()) && (lang != null))
		{
			File file = new File(customDir, lang);
			if (file.exists())
			{
				// If renameTo fails, the content stays in the old folder; the returned path is the
				// new folder either way.
				file.renameTo(new File(contentTeleDir, lang));
			}
		}

		return rootPath + "/Android/data/" + getPackageName() + "/files/" + "wpd";
	}

	// Display the progress dialog in the bottom left part of the screen
	protected void showProgressDialog()
	{
		Window dlgWindow = progressDialog.getWindow();
		WindowManager.LayoutParams params = dlgWindow.getAttributes();

		// x and y are offsets from the gravity edges, so zero keeps the dialog flush in that
		// corner; the attributes are set before show is called.
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		params.x = 0;
		params.y = 0;

		progressDialog.show();
	}

	protected String lookupAlias(String name)
	{
		// The name argument is not used, so every alias is the app name.
		return getString(R.string.app_name);
	}

    protected boolean supportsBackground() {
        return false;
    }

    protected void initPlayer() {
        setContentView(R.layout.fond);
    }

    protected int getLayoutId() {
        return R.string.noCxForUpdates;
    }

    protected int getProgressViewId() {
        return R.string.noData;
    }

    protected int getStatusViewId() {
        return R.string.cannotStartApp;
    }

    protected int getCancelButtonId() {
        return R.string.essai;
    }

    protected int getPauseButtonId() {
        return R.string.noDataForApp;
    }

    protected int getStopButtonId() {
        return R.string.noCxToDownload;
    }

    protected int getTitleId() {
        return R.string.checkForUpdates;
    }

    protected int getMessageId() {
        return R.string.updateInProgress;
    }

    protected int getIconId() {
        return R.string.uptodate;
    }

    protected int getColorId() {
        return R.string.updated;
    }

    protected int getSpinnerId() {
        return R.string.cannotUpdate;
    }

    protected int getButtonBarId() {
        return R.string.downloading;
    }

    protected int getCounterId() {
        return R.string.noDataNoConnexionTitle;
    }

    protected int getProgressBarId() {
        return R.string.noDataNoConnexionMessage;
    }

    protected int getErrorViewId() {
        return R.string.noDataNoConnexionOk;
    }

}
