/*
 * WebChromeClient that shows JavaScript alert() calls as a native AlertDialog titled "alert",
 * using the page's message and one button handled by JsAlertConfirmListener.
 */
package com.briravio.android;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

 class JsAlertChromeClient extends WebChromeClient {
    final APlayer player;

    JsAlertChromeClient(APlayer player) {
        this.player = player;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Not cancelable, so the dialog closes only through its button, which is the only path
        // here that confirms the JsResult.
        AlertDialog dialog = new AlertDialog.Builder(player).setTitle("alert").setMessage(message).setPositiveButton(17039370, new JsAlertConfirmListener(this, result)).setCancelable(false).create();
        dialog.show();
        // Returning true tells the WebView that this client handles the alert, so the page waits
        // until the result is confirmed.
        return true;
    }
}
