/*
 * Cancel button of the radius dialog: cancels the dialog and goes back to the current page without
 * touching the stored radius.
 */
package com.briravio.ccbn;

import android.content.DialogInterface;

class RadiusCancelListener implements DialogInterface.OnClickListener {
    final RadiusDialogHandler owner;

    RadiusCancelListener(RadiusDialogHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.owner.activity.goToCurrentPage();
    }

}
