/*
 * Base for a download progress dialog whose layout and view ids come from subclasses. Calls made
 * before onCreate store their values in the pending fields, and onCreate replays them once the
 * views exist. Changes post empty messages to ProgressHandler2, which redraws the percent and time
 * estimate, and to CountTextHandler, which redraws the count text; both read this dialog's package
 * fields. The main bar counts items plus bytes, while the byte fields feed the time estimate.
 */
package com.briravio.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public abstract class ProgressDialogBase extends Dialog {
	ProgressBar progressBar;
	private TextView messageView;
	ProgressBar secondaryProgressBar;
	TextView countView;
	/**
	 * Percentage
	 */
	TextView percentView;
	
	TextView etaView;
	
	protected Context context;
	
    private Handler progressHandler;
    
	/**
	 * Values set before the views exist; onCreate applies only those above zero, or non-null.
	 */
	private int pendingMax;
	private int pendingSecondaryMax;
	private int pendingProgress;
	private int pendingSecondaryProgress;
	private int pendingIncrement;
	private long pendingIncrementBytes;
	private int pendingSecondaryIncrement;
	private Drawable pendingProgressDrawable;
	private Drawable pendingIndeterminateDrawable;
	private CharSequence pendingMessage;
	private boolean pendingIndeterminate;

	private boolean started;
	/**
	 * Format for countView use
	 */
	String countFormat;
	/**
	 * Percent with no decimals, e.g. 0.42 shows as 42%.
	 */
	NumberFormat percentFormat;
	
	private Handler countHandler;
	
	/**
	 * Byte counts and the start time in ms, read by ProgressHandler2; transferredBytes above zero
	 * turns the time estimate on.
	 */
	long transferredBytes = 0;
	long startTime = 0;
	long totalBytes = 0;

	public ProgressDialogBase(Context context) {
		super(context);
		this.context = context;
	}

	protected abstract int getLayoutId();
	
	protected abstract int getProgressBarId();
	
	protected abstract int getMessageViewId();
	
	protected abstract int getSecondaryProgressBarId();
	
	protected abstract int getCountViewId();
	
	protected abstract int getPercentViewId();
	
	protected abstract int getEtaViewId();
	
	/**
	 * These flags default to false; subclasses override them.
	 */
	public boolean isBackgroundAllowed() {
		return false;
	}
	
	public boolean isDismissOnFinish() {
		return false;
	}

	public boolean isFinished() {
		return false;
	}
	
	public boolean isKeepScreenOn() {
		return false;
	}
	public void onProgressEnd() {
	}
	
	public void onProgressStart() {
	}
	
    /**
     * Posts to the handler so the text updates run on the thread that ran onCreate.
     */
    private void notifyProgressChanged() {
    	progressHandler.sendEmptyMessage(0);
    }
    
    private void notifyCountChanged() {
    	if (this.countHandler != null) this.countHandler.sendEmptyMessage(0);
    }

	public void setProgress(int value) {
		// Checks started, not progressBar, so calls before onStart or after onStop go to
		// pendingProgress, which only onCreate applies.
		if (started) {
			progressBar.setProgress(value);
			notifyProgressChanged();
		} else {
			pendingProgress = value;
		}
	}

	public void setMaxWithBytes(int value, long totalBytes) {
		if (progressBar != null) {
			// The bar counts items and bytes together: 10 items and 5000 bytes give a max of 5010;
			// the clock for the estimate restarts here.
			this.progressBar.setMax((int) (value + totalBytes));
			this.startTime = System.currentTimeMillis();
			this.totalBytes = totalBytes;
			notifyProgressChanged();
		} else {
			pendingMax = value;
			this.totalBytes = totalBytes;
		}
	}

	public void setProgressDrawable(Drawable drawable) {
		if (progressBar != null) {
			progressBar.setProgressDrawable(drawable);
		} else {
			pendingProgressDrawable = drawable;
		}
	}

	public void setMessage(CharSequence message) {
		if (messageView != null) {
			messageView.setText(message);
		} else {
			pendingMessage  = message;
		}
	}

	public void setIndeterminate(boolean value) {
		if (progressBar != null) {
			progressBar.setIndeterminate(value);
		} else {
			pendingIndeterminate = value;
		}
	}

	public void setSecondaryProgress(int value) {
		if (secondaryProgressBar != null) {
			secondaryProgressBar.setProgress(value);
			notifyCountChanged();
		} else {
			this.pendingSecondaryProgress = value;
		}
	}

	public void incrementProgress(int value, long bytes) {
		if (progressBar != null) {
			// Negative bytes mark a restart: the clock resets, transferred bytes go to zero and
			// only value is added.
			if (bytes < 0) {
				this.startTime = System.currentTimeMillis();
				transferredBytes = 0;
				progressBar.incrementProgressBy(value);
			} else {
				transferredBytes += bytes;
				progressBar.incrementProgressBy((int) (value + bytes));
			}
			notifyProgressChanged();
		} else {
			// Before creation increments add up, and a negative byte count lowers the pending
			// bytes.
			pendingIncrement += value;
			pendingIncrementBytes += bytes;
		}
	}

	public void setIndeterminateDrawable(Drawable d) {
		if (progressBar != null) {
			progressBar.setIndeterminateDrawable(d);
		} else {
			pendingIndeterminateDrawable = d;
		}
	}

	public void setSecondaryMax(int value) {
		if (secondaryProgressBar != null) {
			secondaryProgressBar.setMax(value);
			notifyCountChanged();
		} else {
			pendingSecondaryMax = value;
		}
	}

	public void incrementSecondaryProgress(int value) {
		if (secondaryProgressBar != null) {
			secondaryProgressBar.incrementProgressBy(value);
			notifyCountChanged();
		} else {
			pendingSecondaryIncrement += value;
		}
	}

	public int getSecondaryMax() {
		return secondaryProgressBar != null ? secondaryProgressBar.getMax() : this.pendingSecondaryMax;
	}
	
	public void onProgressUpdate() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// The handlers are created here so they bind to the looper of the thread running onCreate.
		progressHandler = new ProgressHandler2(this);
		View contentView = inflater.inflate(getLayoutId(), null);
		messageView = (TextView) contentView.findViewById(getMessageViewId());
		progressBar = (ProgressBar) contentView.findViewById(getProgressBarId());
		secondaryProgressBar = (ProgressBar) contentView.findViewById(getSecondaryProgressBarId());
		
		etaView = (TextView) contentView.findViewById(getEtaViewId());
		// Two counts, each right-aligned in 12 columns.
		this.countFormat = "%12d/%12d";
		percentView = (TextView) contentView.findViewById(getPercentViewId());
		percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMaximumFractionDigits(0);
		
		this.countView = (TextView) contentView.findViewById(getCountViewId());
		// Without a count view no handler exists and count changes are not posted.
		if (this.countView != null) {
			countHandler = new CountTextHandler(this);
		}
		
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		setContentView(contentView);

		// Max is applied before progress so the bar does not clamp progress to its default max.
		if (pendingMax > 0) {
			this.setMaxWithBytes(pendingMax, totalBytes);
		}
		if (pendingSecondaryMax > 0) {
			this.setSecondaryMax(pendingSecondaryMax);
		}

		if (pendingProgress > 0) {
			// Set directly because setProgress would store it again: started is still false during
			// onCreate.
			progressBar.setProgress(pendingProgress);
		}
		if (pendingSecondaryProgress > 0) {
			this.setSecondaryProgress(pendingSecondaryProgress);
		}

		if (pendingIncrement > 0) {
			this.incrementProgress(pendingIncrement, pendingIncrementBytes);
		}
		if (pendingSecondaryIncrement > 0) {
			this.incrementSecondaryProgress(pendingSecondaryIncrement);
		}

		if (pendingProgressDrawable != null) {
			this.setProgressDrawable(pendingProgressDrawable);
		}
		
		if (pendingIndeterminateDrawable != null ) {
			this.setIndeterminateDrawable(pendingIndeterminateDrawable);
		}

		if (pendingMessage != null) {
			this.setMessage(pendingMessage);
		}
		// Always applied, so the dialog is determinate unless setIndeterminate(true) came first.
		this.setIndeterminate(pendingIndeterminate);

		this.notifyProgressChanged();
		this.notifyCountChanged();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.started  = true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		this.started = false;
	}

}
