/*
 * OK button of the radius dialog: turns the seek bar position into a radius through the owner's
 * progressToRadius and stores it in the shared radiusAccessor. Then it dismisses the dialog and
 * returns to the current page.
 */
package com.briravio.ccbn;

import android.content.DialogInterface;
import android.widget.SeekBar;

class RadiusConfirmListener implements DialogInterface.OnClickListener {
    final RadiusDialogHandler owner;
    private final SeekBar seekBar;

    RadiusConfirmListener(RadiusDialogHandler handler, SeekBar bar) {
        this.owner = handler;
        this.seekBar = bar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int progress = this.seekBar.getProgress();
        APlayerImpl.radiusAccessor.setValue(this.owner.progressToRadius(progress));
        dialog.dismiss();
        this.owner.activity.goToCurrentPage();
    }

}
