/*
 * Seek bar listener for the radius dialog. It snaps the position to whole thousands and shows the
 * matching radius, from the owner's progressToRadius, in the label.
 */
package com.briravio.ccbn;

import android.widget.SeekBar;
import android.widget.TextView;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;
import com.briravio.render.LanguageBundles;

class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RadiusDialogHandler owner;
    private final TextView label;

    RadiusSeekBarListener(RadiusDialogHandler handler, TextView view) {
        this.owner = handler;
        this.label = view;
    }

    /**
     * Values at a boundary round up. 499 gives 0, 500 gives 1000, 1499 gives 1000 and 1500 gives
     * 2000. Anything from 5500 up gives 6000, and a negative value gives 0.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // snap the progress to the nearest thousand, capped at 6000
        if(progress < 500) {
            progress = 0;
        } else if(progress >= 500 && progress < 1500) {
            progress = 1000;
        } else if(progress >= 1500 && progress < 2500) {
            progress = 2000;
        } else if(progress >= 2500 && progress < 3500) {
            progress = 3000;
        } else if(progress >= 3500 && progress < 4500) {
            progress = 4000;
        } else if(progress >= 4500 && progress < 5500) {
            progress = 5000;
        } else {
            progress = 6000;
        }

        // A snapped value maps to itself, so if setProgress calls this listener again, the second
        // call changes nothing.
        bar.setProgress(progress);
        this.label.setText(LanguageBundles.lookup("radius.value") + " " + PoiViewHelper.formatDistance((float)this.owner.progressToRadius(progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {}

}
