/*
 * Runnable that carries out one page change requested through an APlayer$JSPageChanger. It first
 * sets the player's orientation and loading flag, depending on whether the URL contains getMapAR.
 * On any other URL it also hides the SVG view, and it closes the soft keyboard when the native map
 * is in use. Finally it passes the same URL to either goBack or appendTimestamp.
 */
package com.briravio.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class JsPageChangeTask implements Runnable {
    final APlayer$JSPageChanger changer;
    private final String url;

    JsPageChangeTask(APlayer$JSPageChanger changer, String url) {
        this.changer = changer;
        this.url = url;
    }

    @Override
    public void run() {
        // The AR map page is shown in landscape; other pages restore the configured orientation
        if (this.url.indexOf("getMapAR") != -1) {
            // loading records that the orientation was forced for this page, and the next non-AR
            // page change reads it to restore getOrientationMode().
            this.changer.player.loading = true;
            // The orientation is requested only when it differs from the current request, so an AR
            // page loaded twice does not request it again.
            if (this.changer.player.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.changer.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // Reached only after an AR page set loading, so ordinary page-to-page changes leave
            // the orientation alone.
            if (this.changer.player.loading) {
                int orientation = this.changer.player.getOrientationMode();
                if (this.changer.player.getRequestedOrientation() != orientation) {
                    this.changer.player.setRequestedOrientation(orientation);
                }
                this.changer.player.loading = false;
            }
            // The SVG view is hidden on every non-AR page change while one exists, whether or not
            // loading was set.
            if (this.changer.player.svgView != null) {
                this.changer.player.hideSvg();
            }
        }
        if (this.changer.player.useNativeMap()) {
            // The keyboard is hidden only if some view has focus, because its window token is
            // needed to hide it.
            InputMethodManager imm = (InputMethodManager) this.changer.player.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = this.changer.player.getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Any URL beginning with "goBack" is passed whole to goBack; all others, including
        // getMapAR URLs, go to appendTimestamp.
        if (this.url.startsWith("goBack")) {
            this.changer.goBack(this.url);
        } else {
            this.changer.appendTimestamp(this.url);
        }
    }
}
