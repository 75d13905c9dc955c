/*
 * Player that asks for fine location at start through EasyPermissions and gives the GPS provider a
 * LocationManager once the permission is granted. onCreate requests the permission with code 3.
 * Permission results are forwarded to EasyPermissions, which calls back onPermissionsGranted or
 * onPermissionsDenied. A permanent denial opens the app settings screen. On return from that
 * screen, onActivityResult gives or removes the location manager according to the current grant
 * and reloads the current page.
 */
package com.briravio.android;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.location.LocationManager;
import android.util.Log;

import com.briravio.portal.userlocator.gps.GpsLocationProvider;
import com.briravio.portal.userlocator.gps.PositionProvider;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class APlayerSDK26 extends APlayerSDK17 implements EasyPermissions.PermissionCallbacks {
    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // Only a permanent denial opens settings; an ordinary denial changes nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    public boolean hideLoadingView() {
	return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    public abstract int showGpsDialog();

    public boolean hasTelephony() {
	return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected abstract int getAppVersion();

    /**
     * Location is asked for with request code 3, whose grant hands the GPS provider its location
     * manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The rationale text is the string resource whose id getAppVersion returns.
	EasyPermissions.requestPermissions(this, getString(getAppVersion()), 3, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        Log.d("TAG", "onPermissionsGranted:" + requestCode + ":" + perms.size());

	// Grants for any other request code are only logged.
	if (requestCode == 3) {
	    PositionProvider provider = locator.getLocator();
	    LocationManager location = (LocationManager) getSystemService(LOCATION_SERVICE);
	    // The instanceof test also rules out a null provider.
	    if (provider instanceof GpsLocationProvider && location != null) {
		((GpsLocationProvider) provider).setLocationManager(location);
	    }
	}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The permission is read again here because the settings screen can change it.
	if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
	    PositionProvider provider = locator.getLocator();

	    if (hasTelephony()) {
		LocationManager location = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (provider instanceof GpsLocationProvider && location != null) {
		    ((GpsLocationProvider) provider).setLocationManager(location);
		}
	    } else if (provider instanceof GpsLocationProvider) {
		((GpsLocationProvider) provider).setLocationManager((LocationManager) null);
	    }
	    // The current page is reloaded after the location manager changes.
	    jsPageChanger.go(getCurrentPage());
	}
	// super runs for every request code, including the settings one.
	super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	// EasyPermissions turns the raw result into calls to onPermissionsGranted or
	// onPermissionsDenied on this activity.
	EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
