/*
 * Configures the shared player base for this app: it names the activity classes for the video,
 * orientation table, panorama, silhouette and time machine screens, supplies resource ids, and
 * builds its helpers (PlayerDataLoader as workbench, PlayerDelegate as controller, PlayerInitTask
 * as session store). A static ConnexionReceiver is shared with PlayerDataLoader, and the keyguard
 * and receiver calls are paired between onResume and onPause.
 */
package com.briravio.ccbnDLEN;

import android.app.KeyguardManager;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.briravio.android.connexion.ConnexionReceiver;
import com.briravio.android.PlayerDelegateBase;
import com.briravio.ccbn.APlayerImpl;
import com.briravio.portal.boot.WorkbenchBase;

import java.util.Vector;

public class Player extends APlayerImpl
{
	/**
	 * Static, so one receiver is shared by every Player instance and read by PlayerDataLoader
	 * through Player.connexionReceiver; it is created only in onCreate, so it stays null until the
	 * first Player has been created.
	 */
	static ConnexionReceiver connexionReceiver;

	/**
	 * Obtained in onCreate, disabled in onResume and re-enabled in onPause, so the keyguard is
	 * held off only while the activity is in the foreground.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;

	public String getHomeUrl()
	{
		return null;
	}

	protected boolean useFullscreen()
	{
		return false;
	}

	protected Class getVideoActivityClass()
	{
		return LectureVideo.class;
	}

	protected void addItems(Vector vector)
	{
	}

	protected void addLayers(Vector vector)
	{
	}

	protected void addActions(Vector vector)
	{
	}

	public int showGpsDialog()
	{
		return R.string.rationale_camera;
	}

	protected int getAppVersion()
	{
		return R.string.rationale_location;
	}

	protected Class getLectureClass()
	{
		return OrientationTable.class;
	}

	protected Class getCaptureStep4Activity()
	{
		return PanoImmersif.class;
	}

	protected Class getSilhouetteActivity()
	{
		return SilhouettePicture.class;
	}

	protected Class getCaptureStep3Activity()
	{
		return TimeMachine.class;
	}

	protected int getPhotoPrefixResId()
	{
		return R.string.photoPrefix;
	}

	protected int getSeekBarId()
	{
		return R.id.radius_seekBar;
	}

	protected int getRadiusTextId()
	{
		return R.id.radius_textValue;
	}

	protected int getRadiusLayoutId()
	{
		return R.layout.radius_sliders;
	}

	protected int getRadiusTitleId()
	{
		return R.string.radius_title;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Désactiver le verrouillage du clavier
		keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock(getPackageName());

		// The null check keeps a single receiver across recreated activities instead of allocating
		// a new one on each onCreate.
		if (connexionReceiver == null)
			connexionReceiver = new ConnexionReceiver();
		connexionReceiver.updateNetworkInfo(this);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	protected void onResume()
	{
		super.onResume();
		keyguardLock.disableKeyguard();
		connexionReceiver.updateNetworkInfo(this);
		// This registration is matched by unregisterReceiver in onPause, so each resume must be
		// followed by a pause before the next resume registers again.
		registerReceiver(connexionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	public void onPause()
	{
		super.onPause();
		keyguardLock.reenableKeyguard();
		// Must stay paired with registerReceiver in onResume: Android throws
		// IllegalArgumentException when a receiver that is not registered is unregistered.
		unregisterReceiver(connexionReceiver);
	}

	public void onStart()
	{
		super.onStart();
	}

	protected int getDialogMessageId()
	{
		return R.string.noGpsDialogMessage;
	}

	protected int getExitMenuItemId()
	{
		return R.id.item_exit;
	}

	protected int getDecreaseFontItemId()
	{
		return R.id.item_a_minus;
	}

	protected int getIncreaseFontItemId()
	{
		return R.id.item_a_plus;
	}

	protected int getContextMenuId()
	{
		return R.menu.mainmenu;
	}

	/**
	 * Returns appData.getAppData(); LocalFileContentProvider uses this value as its root path.
	 */
	public static String createMessageHandler()
	{
		return appData.getAppData();
	}

	protected String getDefaultPage()
	{
		return "getWelcome";
	}

	protected String[] getGuiPageNames()
	{
		return new String[] { "gui_map_en", "gui_list_en", "gui_aroundMe_en" };
	}

	protected int getAppNameId()
	{
		return R.string.app_name;
	}

	protected WorkbenchBase createWorkbench()
	{
		return new PlayerDataLoader(this, this, fileResolver);
	}

	protected PlayerDelegateBase createPlayerController()
	{
		return new PlayerDelegate(this);
	}

	protected void initSessionStore()
	{
		sessionStore = new PlayerInitTask(this);
	}

	protected int getProgressBarId()
	{
		return R.id.progressbar_default;
	}

	protected int getLayoutId()
	{
		return R.layout.fond;
	}

	protected int getMainLayoutId()
	{
		return R.layout.progress;
	}

}
