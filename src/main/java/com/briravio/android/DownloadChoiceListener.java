/*
 * Dialog button handler that closes an AChooseContentDownload screen. It sets the
 * background-download extra to false on the stored intent, then returns the stored result code and
 * that intent.
 */
package com.briravio.android;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadChoiceListener implements DialogInterface.OnClickListener {
    final AChooseContentDownload download;
    private final Intent intent;
    private final Integer resultCode;

    DownloadChoiceListener(AChooseContentDownload download, Intent intent, Integer resultCode) {
        this.download = download;
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.intent.putExtra("com.briravio.android.backgroundDownload", false);
        // resultCode is unboxed here, so a null Integer given to the constructor throws only when
        // the button is clicked.
        this.download.setResult(this.resultCode.intValue(), this.intent);
        this.download.finish();
    }
}
