/*
 * On any message, builds the overlay that shows point-of-interest text over the AR view and stores
 * its clickable widget in view.button. In tablet mode (no orientation method and map hidden), a
 * blue, vertically centred OverlayLabel sits in a layout with a left inset of 82. Otherwise, a
 * white-text Button 120 pixels narrower than the view is centred horizontally under a top inset of
 * 82. Both start invisible; TextMessageHandler later shows or hides them.
 */
package com.briravio.android.gles;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class OverlayInitHandler extends Handler {
	final AugmentedRealityGlView view;

	OverlayInitHandler(AugmentedRealityGlView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		RelativeLayout layout = new RelativeLayout(view.context);
		boolean tablet = AugmentedRealityGlView.setDisplayOrientationMethod == null;
		tablet = tablet ? !view.mapVisible : false;
		if (tablet) {

			view.button = new OverlayLabel(view.context);
			view.button.setText("test text");
			view.button.setTextSize(25);
			view.button.setTextColor(Color.BLUE);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.button.setPadding(20, 20, 20, 20);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			view.button.setVisibility(View.INVISIBLE);
			layout.addView(view.button, lp1);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			layout.setPadding(82, 0, 0, 0);
			view.addView(layout, lp);
			layout.setVisibility(View.VISIBLE);
			if (view.button != null)
				view.button.setOnClickListener(new OverlayClickListener(this));
		} else {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			layout.setPadding(0, 82, 0, 0);
			// 0xffffff has a zero alpha byte, so this background is fully transparent.
			layout.setBackgroundColor(0xffffff);
			view.addView(layout, lp);
			view.button = new Button(view.context);
			view.button.setText("test text");
			view.button.setTextSize(37.5f);
			view.button.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					view.getWidth() - 120,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.button.setPadding(20, 20, 20, 20);
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			view.button.setVisibility(View.INVISIBLE);
			layout.addView(view.button, lp1);
			if (view.button != null)
				view.button
						.setOnClickListener(new OverlayButtonClickListener(this));

		}
	}
}
