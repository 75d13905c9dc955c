package com.briravio.android.gles;

import android.content.Context;
import android.widget.Button;

/**
 * The info label of the tablet AR overlay: a button drawn as plain text.
 */
class OverlayLabel extends Button {

	OverlayLabel(Context context) {
		super(context);
		setBackgroundColor(0);
	}
}
