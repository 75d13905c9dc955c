/*
 * Adds storage permission handling to the launcher. Content lives on external storage only while
 * WRITE_EXTERNAL_STORAGE is granted; otherwise it goes to wpd under the app's private files
 * directory. Permission results are forwarded to EasyPermissions.
 */
package com.briravio.android;

import android.Manifest;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class APlayerLauncherSDK26 extends APlayerLauncher {


    public boolean hasStoragePermission() {

	return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    };
    @Override
    protected File getContentDir(String contentname) {
	return hasStoragePermission() ? super.getContentDir(contentname) : new File(getFilesDir(), "wpd");
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    };

}
