/*
 * Button listener for the alert dialog built by JsAlertChromeClient; a click confirms the stored
 * JsResult, which lets the waiting JavaScript alert return.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.webkit.JsResult;

 class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    final JsAlertChromeClient chromeClient;
    private final JsResult result;

    JsAlertConfirmListener(JsAlertChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
