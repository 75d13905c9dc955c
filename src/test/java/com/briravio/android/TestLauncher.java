package com.briravio.android;

import android.app.Activity;

import com.briravio.ccbnDLEN.ChooseContentDownloadDialog;
import com.briravio.ccbnDLEN.DoubleProgressDialog;
import com.briravio.ccbnDLEN.R;
import com.briravio.resource.cache.ContentLoader;
import com.briravio.resource.request.ContentRequest;

/**
 * Main's getters, until Main compiles (it needs Player): the content host is the test's, and the
 * started "Player" is a plain Activity.
 */
public class TestLauncher extends APlayerLauncherWithChooseDownloadContent {
    static String source;

    protected Class getPlayerClass() { return Activity.class; }
    protected String getBaseName() { return getString(R.string.targetApp); }
    protected String getDefaultContentName() { return getBaseName() + "-DL-" + getString(R.string.lang); }
    protected String getDefaultSource() { return source; }
    protected ProgressDialogBase createProgressDialog() { return new DoubleProgressDialog(this); }
    protected String getDownloadSuffix() { return getString(R.string.lang); }
    protected boolean hasRemoteContentAccess() { return true; }
    protected boolean hasRemoteMapAccess() { return false; }
    protected boolean hasBackgroundDownloadSupport() { return true; }
    protected Class getChooseContentActivityClass() { return ChooseContentDownloadDialog.class; }
    protected ContentLoader createLoader(ContentRequest request, String name) {
        return new ContentLoader(getDefaultSource() + launchIntentBuilder.contentFile, launchIntentBuilder.dataPath, launchIntentBuilder.contentFile, name, request);
    }
    protected String lookupAlias(String name) { return getString(R.string.app_name); }
    protected void initPlayer() { setContentView(R.layout.fond); }
    protected int getLayoutId() { return R.string.noCxForUpdates; }
    protected int getProgressViewId() { return R.string.noData; }
    protected int getStatusViewId() { return R.string.cannotStartApp; }
    protected int getCancelButtonId() { return R.string.essai; }
    protected int getPauseButtonId() { return R.string.noDataForApp; }
    protected int getStopButtonId() { return R.string.noCxToDownload; }
    protected int getTitleId() { return R.string.checkForUpdates; }
    protected int getMessageId() { return R.string.updateInProgress; }
    protected int getIconId() { return R.string.uptodate; }
    protected int getColorId() { return R.string.updated; }
    protected int getSpinnerId() { return R.string.cannotUpdate; }
    protected int getButtonBarId() { return R.string.downloading; }
    protected int getCounterId() { return R.string.noDataNoConnexionTitle; }
    protected int getProgressBarId() { return R.string.noDataNoConnexionMessage; }
    protected int getErrorViewId() { return R.string.noDataNoConnexionOk; }
}
