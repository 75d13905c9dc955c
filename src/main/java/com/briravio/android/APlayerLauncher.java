/*
 * Abstract launcher activity that prepares content on storage before a player starts. onCreate
 * creates two handlers, lets the subclass initialise the player, installs the download policy,
 * takes a full wake lock and then starts a LauncherInitTask thread. onDestroy releases the lock.
 * Updates run on a separate "updater" thread whose runnable, from createUpdateTask, registers a
 * callback with TaskTracker and wraps the subclass loader. loadContentDirs fills contentMap from a
 * content directory; most other members are hooks or resource ids for subclasses.
 */
package com.briravio.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;

import com.briravio.util.policy.DefaultDownloadPolicy;
import com.briravio.util.policy.DownloadPolicy;
import com.briravio.resource.cache.ContentLoader;
import com.briravio.resource.request.ContentRequest;
import com.briravio.resource.task.TaskTracker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public abstract class APlayerLauncher
	extends Activity
{
	/**
	 * Maps a content name to its LauncherAppEntry. Each loadContentDirs call replaces it with a
	 * new map, which stays empty when storage is not mounted.
	 */
	HashMap contentMap = null;
	protected LauncherAppEntry launchIntentBuilder = null;
	protected String defaultLabel = "?";
	/**
	 * onCreate resets backgroundDownload to false and completionVersion to 1; subclass hooks can
	 * overwrite both from stored preferences afterwards.
	 */
	protected boolean backgroundDownload;
	protected int completionVersion;
	Runnable checkRunnable = new LauncherErrorDialogTask(this);	
	
	
	/**
	 * Set by loadKillProcessMethod; null when neither looked-up method exists.
	 */
	protected Method killMethod;
		
	static boolean loggingEnabled = false;

	/**
	 * Target of the toast tasks from postProgress and postStatus. It is null until onCreate runs,
	 * so those calls require onCreate to have run.
	 */
	protected Handler uiHandler;
	public Handler mainHandler;

	protected PowerManager.WakeLock wakeLock;
	protected ProgressDialogBase progressDialog;
	protected String configName;

	protected abstract String getBaseName();
	protected abstract String getDefaultSource();
	protected String getDefaultContentName() {return null;}
	protected boolean shouldDownloadOnStart()
	{
	    return true;
	};
	protected abstract Class getPlayerClass();
	protected abstract ProgressDialogBase createProgressDialog();
	protected abstract ContentLoader createLoader(ContentRequest req, String source);
	protected String buildContentPath(String rootdir, String contentname)
	{
		// The default ignores contentname, so all content shares one folder; for example, root
		// /sdcard gives /sdcard/wpd.
		return rootdir + File.separator + "wpd";
	}

	protected boolean supportsBackground()
	{
	    return false;
	}
	
	protected void showProgressDialog()
	{
		progressDialog.show();
	}

	protected void postProgress(int progress)
	{
		// Posting instead of acting directly lets worker threads such as the updater report
		// progress through the UI handler.
		uiHandler.post(new LauncherIntToastTask(
			this,
			progress
			));
	}

	protected void postStatus(String status)
	{
		uiHandler.post(new LauncherStringToastTask(
			this,
			status
			));
	}

	protected void onFirstInstall(boolean firstInstall)
	{
		
	}

	protected void onInitStart()
	{
		
	}

	/**
	 * Returns false when there is no active, available, connected network. Wi-Fi always calls
	 * onWifiConnected but counts only when wifiExcluded is false. Any other network type is usable
	 * unless it is roaming.
	 */
	protected boolean isNetworkUsable(ConnectivityManager connectivityManager, boolean wifiExcluded)
	{
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if(networkInfo == null
	    || !networkInfo.isAvailable()
	    || !networkInfo.isConnected()
		)
		    return false;

		if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
		    onWifiConnected();
		    return !wifiExcluded;
		}

		return !networkInfo.isRoaming();
	}

	protected void clearPreferences()
	{
		
	}
	
	protected void startUpdate(String updatecontent)
	{
		Runnable run =
	    	createUpdateTask(updatecontent);

		// The update runs off the calling thread; createUpdateTask has already registered the
		// callback and begun the "Update" task on the calling thread.
		new Thread(run, "updater").start();
	}

	protected abstract String lookupAlias(String alias);
	
	protected void onPreUpdate()
	{
		
	}
	
    protected abstract int getLayoutId();

    protected abstract int getProgressViewId();

    protected abstract int getStatusViewId();

    protected abstract int getCancelButtonId();

    protected abstract int getPauseButtonId();

    protected abstract int getStopButtonId();

    protected abstract int getTitleId();

    protected abstract int getMessageId();

    protected abstract int getIconId();

    protected abstract int getColorId();

    protected abstract int getSpinnerId();

    protected abstract int getButtonBarId();

    protected abstract int getCounterId();

    protected abstract int getProgressBarId();

    protected abstract int getErrorViewId();
    
	public void cancelUpdateProgress(View view)
	{
		progressDialog.onProgressUpdate();
	}

    /**
     * Falls back to the given name when lookupAlias returns null.
     */
    protected String resolveName(String contentName) {
        String k = lookupAlias(contentName);
        return k != null ? k : contentName;
    }
	
	protected Runnable createUpdateTask(String updatecontent)
	{

	    // The callback is registered and the task begun here on the calling thread, before the
	    // loader or the updater thread exists.
	    final UpdateCallback callback = new UpdateCallback(this);
	    
	    TaskTracker.register(callback);


	    TaskTracker.beginTask("Update");
	    
		ContentLoader loader = createLoader(
			new UpdateCallbackAdapter(this, callback),
			updatecontent);
		
		return new UpdateRunnable(this,
			loader);
	}

	public void pauseUnpauseUpdateProgress(View view)
	{
		progressDialog.onProgressStart();
	}

	protected void onWifiConnected()
	{
		
	}

	protected DownloadPolicy createDownloadInfo()
	{	
		return new DefaultDownloadPolicy(false);
	}

	/**
	 * Resolved under external storage through buildContentPath; subclasses can override it to use
	 * other storage.
	 */
	protected File getContentDir(String contentname)
	{
		return new File(buildContentPath(
			Environment.getExternalStorageDirectory().getAbsolutePath(),
			contentname
			));
	}

	/**
	 * True whenever the launching intent carries the targetIFOI extra, whatever its value.
	 */
	public boolean hasTargetExtra()
	{
		return getIntent().hasExtra("targetIFOI");
	}
	
	protected abstract void initPlayer();
	protected void launchContentActivity()
	{
		// Requires launchIntentBuilder to have been set before the call.
		startActivity(launchIntentBuilder.createIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
	public void stopUpdateProgress(View view)
	{
		progressDialog.onProgressEnd();
	}

	/**
	 * Rebuilds contentMap under getContentDir(contentToFind). When given a name, it registers that
	 * name at pages/name without scanning and creates the folder and its .nomedia marker. When
	 * given null, it registers each subfolder whose last .crc file yields a name N and which holds
	 * conf/N.properties.
	 */
	final void loadContentDirs(String contentToFind)
	{
		contentMap = new HashMap();

		if(!isExternalStorageMounted())
		    return;

		File pages = getContentDir(contentToFind);

		if (pages.exists() == false)
		    pages.mkdirs();

		if (pages.exists()) {
    		// A .nomedia file makes the Android media scanner skip the folder; a failure to create
    		// it is only logged.
    		File nomedia = new File(pages, ".nomedia");
    		if (!nomedia.exists())
    		    try {
    			nomedia.createNewFile();
    		    } catch (IOException e1) {
    			e1.printStackTrace();
    		    }

                // shortcut: if we know already the content we want, use this
                if(contentToFind != null) {
    		    	contentMap.put(contentToFind,
        			new LauncherAppEntry(this,
        			    contentToFind,
        			    pages + File.separator + contentToFind
        			    ));
        
        		    File pagefile = new File(pages, contentToFind);
        
        		    if (pagefile.exists() == false)
        			pagefile.mkdirs();
        
        	    	File childnomedia = new File(pages + File.separator + contentToFind + File.separator + ".nomedia");
        	    	if (!childnomedia.exists())
        	    	    try {
        	    		childnomedia.createNewFile();
        	    	    } catch (IOException e1) {
        	    		e1.printStackTrace();
        	    	    }
        	    	// Returns before the scan, so with a name given, no .crc or properties file is
        	    	// checked.
        	    	return;
                }

    		File[] pageFiles = pages.listFiles();
    		if (pageFiles != null)
    		for (File pagefile : pageFiles)
    		    if (pagefile.isDirectory()) {

                            // the content name comes from the last .crc file of the directory
                            String foundContent = null;
                            File[] tmpFiles = pagefile.listFiles();
                            if (tmpFiles != null)
                            for (File tmp: tmpFiles) {
                                // Names are lowercased with Locale.US, so FOO.CRC yields the
                                // content name foo. When a folder holds several .crc files,
                                // whichever is listed last wins.
                                String tmpName = tmp.getName().toLowerCase(Locale.US);
                                if (tmpName.endsWith(".crc"))
                                    foundContent = tmpName.substring(0, tmpName.length() - 4);
                            }

                            if(foundContent != null) {
                                // For example, folder abc holding x.crc needs
                                // pages/abc/conf/x.properties, and the entry is then registered
                                // under x, pointing at pages/abc.
                                File confDir = new File(pages + File.separator + pagefile.getName() + File.separator + "conf" + File.separator + foundContent + ".properties");
                                if(confDir.exists()) {
                                    if(contentToFind == null || contentToFind.equals(foundContent)) {
        				// Two folders that yield the same content name overwrite each other, and
        				// the one scanned later is kept.
        				contentMap.put(foundContent,
        				       new LauncherAppEntry(this,
        				           foundContent,
        				           pages + File.separator + pagefile.getName()));
        				File childnomedia = new File(pages + File.separator + pagefile.getName() + File.separator + ".nomedia");
        				if (!childnomedia.exists())
        				    try {
        					childnomedia.createNewFile();
        				    } catch (IOException e1) {
        					e1.printStackTrace();
        				    }

                                    }
                                }
                            }
    		    }
		}
	} 
	
    void loadKillProcessMethod()
    {
		try {
			// Looked up by reflection; SecurityException or NoSuchMethodException is only logged
			// and leaves killMethod null.
			killMethod = ActivityManager.class.getMethod("killBackgroundProcesses", new Class[] { String.class });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// restartPackage is tried only when the first lookup failed.
		if(killMethod == null)
		{//try to use this method
			try {
				killMethod = ActivityManager.class.getMethod("restartPackage", new Class[] { String.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
    }
    
    private boolean isExternalStorageMounted()
    {
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
	protected PowerManager.WakeLock acquireWakeLock() {
		PowerManager.WakeLock wl;
		PowerManager pm;

		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

		// A full wake lock keeps the screen and CPU on, wakes the screen when acquired and leaves
		// it on briefly after release.
		int mask = PowerManager.FULL_WAKE_LOCK |
				   PowerManager.ACQUIRE_CAUSES_WAKEUP |
				   PowerManager.ON_AFTER_RELEASE;

		wl = pm.newWakeLock(mask, getPackageName());
		// Without reference counting, the single release in onDestroy frees the lock.
		wl.setReferenceCounted(false);
		wl.acquire();

		return wl;
	}

	protected boolean requiresInstallCheck()
	{
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both handlers are created here on the UI thread, before the init thread starts, so that
		// thread can post to them.
		uiHandler =
  		    new LauncherMessageHandler(this);    	
		mainHandler = new Handler();

    	initPlayer();

		// The policy is installed before the init thread starts, so that thread sees it.
		DownloadPolicy.setPolicy(createDownloadInfo());
		wakeLock = acquireWakeLock();
		backgroundDownload = false;
		completionVersion = 1;

		// The remaining startup work runs on this background thread, leaving onCreate to return.
		new Thread(new LauncherInitTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
	       // Releases only a lock that is still held, then drops the reference.
	       if(wakeLock != null && wakeLock.isHeld())
	       {
	    	   wakeLock.release();
	    	   wakeLock = null;
	       }
	       super.onDestroy();
	}

}
