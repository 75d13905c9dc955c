/*
 * Redraws a progress dialog's bold percent label and remaining-time text each time a message
 * arrives. The percent comes from the main bar, clamped to 1–99%; the estimate divides the
 * remaining bytes by a transfer rate averaged over the last five messages. A weak reference lets
 * the dialog be collected, after which messages are ignored.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.lang.ref.WeakReference;

final class ProgressHandler2 extends Handler {

    final WeakReference dialogRef;
    
    private double[] speedSamples = new double[5];
    private int sampleCursor = 0;
    /**
     * Ring buffer of five: until five samples exist the raw rate is returned, after that the mean
     * of all five slots.
     */
    private double smoothSpeed(double speedBytesPerMs) {
    	int i = sampleCursor % speedSamples.length;
    	sampleCursor++;
    	speedSamples[i] = speedBytesPerMs;
    	
    	if (sampleCursor >= speedSamples.length) {
	    	double value = 0;
	    	for (int j = 0; j < speedSamples.length; j++) {
	    		int ii = (sampleCursor - 1 + j) % speedSamples.length;
	    		value += speedSamples[ii]; 
	    	}
	    	value = value / speedSamples.length;
	    	return value;
    	} else {
    		return speedBytesPerMs;
    	}
    }
    
    public ProgressHandler2(ProgressDialogBase dialog) {
        dialogRef = new WeakReference(dialog);
    }
    
    @Override
    public void handleMessage(Message msg) {

    	super.handleMessage(msg);
    	ProgressDialogBase dialog = (ProgressDialogBase) dialogRef.get();
        if (dialog != null) {
        	double percentReady = ((double) dialog.progressBar.getProgress()) / dialog.progressBar.getMax();
			// E.g. 995 of 1000 is 99.5% and shows 99%; 0 shows 1%.
			if (percentReady >= 0.99) {
        		// Don't show complete to the user.
				percentReady = 0.99;
			} else if (percentReady < 0.01) {
				percentReady = 0.01;
			}
			
			if (dialog.transferredBytes > 0) {
				long dt = System.currentTimeMillis() - dialog.startTime;
				// Bytes per ms since startTime; e.g. 50,000 bytes in 10,000 ms give 5.
				double rate = smoothSpeed(dialog.transferredBytes / ((double) dt));
				long remainingBytes = dialog.totalBytes - dialog.transferredBytes;
				// Ms to seconds: 950,000 remaining bytes at 5 per ms give 190,000 ms, 190 s, i.e.
				// 3 min 10 s, which shows as 4min.
				long timeRemainingSeconds = (long) (remainingBytes / rate) / 1000;
				long timeRemainingMinutes = timeRemainingSeconds / 60;
				timeRemainingSeconds = timeRemainingSeconds - timeRemainingMinutes * 60;
				long timeRemainingHours = timeRemainingMinutes / 60;
				timeRemainingMinutes = (timeRemainingMinutes - timeRemainingHours * 60);
				if (timeRemainingHours == 0) {
					if (timeRemainingMinutes > 0) {
						// Drop seconds once minutes are shown, rounding minutes up below 59
						if (timeRemainingMinutes < 59) {
							timeRemainingMinutes = timeRemainingMinutes + 1;
						}
						timeRemainingSeconds = 0;
					} else {
						// Round up to a multiple of 10
						if (timeRemainingSeconds == 0) timeRemainingSeconds = 1;
						// E.g. 23 s shows 30s, and 0 s is lifted to 1 so it shows 10s.
						timeRemainingSeconds =  (long) Math.ceil(((double) timeRemainingSeconds) / 10.0) * 10L;
					}
				} else {
					// With hours, seconds are dropped and minutes are not rounded: 1 h 5 min shows
					// as "1h 5min ".
					timeRemainingSeconds = 0;
				}
				dialog.etaView.setText("" + (timeRemainingHours > 0 ? (timeRemainingHours + "h ") : "") + (timeRemainingMinutes > 0 ? (timeRemainingMinutes + "min ") : "") + (timeRemainingSeconds > 0 ? (timeRemainingSeconds + "s") : ""));
			} else {
				dialog.etaView.setText("");
			}
        	
			SpannableString ss1=  new SpannableString(dialog.percentFormat.format(percentReady));
			ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.percentView.setText(ss1);
        }
    }
}
