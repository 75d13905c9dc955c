/*
 * WebViewClient for the player's web view. It notes page start and finish, turns on the static
 * backEnabled flag when a home page starts, and stops sound unless the URL carries noks=1. It
 * retries error code -6 a bounded number of times per failing URL. shouldOverrideUrlLoading sends
 * cam, campoi, tel, mailto, web, market and nav URLs to the player or to other apps. The web view
 * loads a URL itself only when none of those branches takes it. Several overrides only call the
 * superclass.
 */
package com.briravio.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.briravio.android.noConnexion.NoConnexionDialog;
import com.briravio.util.policy.DownloadPolicy;

public class PlayerWebViewClient extends WebViewClient {
    /**
     * URL of the most recent error of any code; the retry counter grows only while successive -6
     * errors name this same URL.
     */
    private String lastErrorUrl;
    final APlayer player;
    private long pageStartTime;
    /**
     * Retry count for lastErrorUrl; onPageFinished sets it back to 0.
     */
    private int reloadCount;

    protected PlayerWebViewClient(APlayer player) {
        this.player = player;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webview, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webview, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webview, Message dontResend, Message resend) {
        super.onFormResubmission(webview, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webview, String url) {
        super.onLoadResource(webview, url);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        // Resetting here gives a URL that later fails again a fresh set of 8 retries after any
        // page completes.
        this.reloadCount = 0;
        webview.clearAnimation();
        super.onPageFinished(webview, url);
        // onPageLoadDelayed runs on webHandler 10 ms later instead of inside this callback.
        this.player.webHandler.postDelayed(new PageFinishedTask(this), 10);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.pageStartTime = System.currentTimeMillis();
        super.onPageStarted(view, url, favicon);
        // backEnabled only goes from false to true in this class; nothing here sets it back.
        if (!APlayer.backEnabled && this.player.isHomePage(url)) {
            APlayer.backEnabled = true;
        }
        // A URL containing noks=1 anywhere, such as page.html?noks=1, keeps the current sound
        // playing.
        if (url.indexOf("noks=1") == -1) {
            this.player.stopSound();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Retry a failed connection up to 8 times for the same URL
        if (errorCode == -6) {
            // Example: three -6 errors on A give counts 1, 2 and 3; an error on B then restarts at
            // 1; after eight errors in a row on A, the ninth only logs.
            if (failingUrl.equals(this.lastErrorUrl)) {
                this.reloadCount++;
            } else {
                this.reloadCount = 1;
            }
            if (this.reloadCount <= 8) {
                DownloadPolicy.getInstance().log("onReceivedError :  --> reload", 1);
                // The failing URL goes to getUrlWithParams with null params, the step the log
                // message calls a reload.
                player.getUrlWithParams(failingUrl, null);
            } else {
                DownloadPolicy.getInstance().log("onReceivedError : Too many reload attempts. Giving up.", 1);
            }
        }
        // Updated for every error code, so an error of another code on another URL also breaks a
        // run of -6 retries.
        this.lastErrorUrl = failingUrl;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        // Sending cancelMsg stops the load instead of following further redirects.
        cancelMsg.sendToTarget();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            if (url.startsWith("content://cam") && url.endsWith("undefined")) {
                return true;
            }
            // The prefix test ignores case, then the 7-character "campoi:" is cut off; "CAMPOI:42"
            // with info prefix P requests P + "42".
            if (url.toLowerCase().startsWith("campoi:")) {
                this.player.getUrlWithParams(this.player.getInfoUrlPrefix() + url.substring(7), null);
                return true;
            }
            // When showBanner is false, every URL past the two cam checks is consumed here, so
            // tel, mailto, web, market, nav and all other links open nowhere.
            if (!APlayer.showBanner) {
                return true;
            }
            // This matches "tel:" only as a prefix. The URL is consumed
            // even when dialing is unavailable.
            if (url.startsWith("tel:")) {
                if (APlayer.canDialPhone(this.player)) {
                    // The DIAL action opens the dialer with the number filled in, without placing
                    // the call.
                    this.player.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                // Mail needs a network; without one, the no-connection dialog appears and the URL
                // is still consumed.
                if (this.player.isNetworkAvailable()) {
                    MailTo mt = MailTo.parse(url);
                    // MailTo.parse splits the URL into to, subject, body and cc, which are passed
                    // in that order to createEmailIntent.
                    this.player.startActivity(APlayer.createEmailIntent(this.player, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc()));
                } else {
                    NoConnexionDialog.showAlertDialog(this.player);
                }
                return true;
            } else if (url.startsWith("http://") && !url.startsWith("http://localhost:")) {
                if (this.player.isNetworkAvailable()) {
                    // External http pages open in another app through ACTION_VIEW instead of
                    // inside the player.
                    this.player.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else {
                    NoConnexionDialog.showAlertDialog(this.player);
                }
                return true;
            } else if (url.startsWith("https://")) {
                if (this.player.isNetworkAvailable()) {
                    this.player.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else {
                    NoConnexionDialog.showAlertDialog(this.player);
                }
                return true;
            } else if (url.startsWith("market://")) {
                if (this.player.isNetworkAvailable()) {
                    this.player.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else {
                    NoConnexionDialog.showAlertDialog(this.player);
                }
                return true;
            } else if (url.toLowerCase().startsWith("nav:")) {
                if (this.player.isNetworkAvailable()) {
                    Intent navIntent = new Intent("android.intent.action.VIEW", Uri.parse("google.navigation:q=" + url.substring(4)));
                    if (this.player.isIntentAvailable(this.player, navIntent)) {
                        this.player.startActivity(navIntent);
                    } else {
                        Toast.makeText(this.player, this.player.getHomeUrl(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    NoConnexionDialog.showAlertDialog(this.player);
                }
                return true;
            }
        }
        return false;
    }
}
