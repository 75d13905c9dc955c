package com.briravio.ccbn;

import android.content.Context;

import com.briravio.android.AppSettings;
import com.briravio.android.gles.ArRenderer;
import com.briravio.android.gles.AugmentedRealityGlView;

public class AugmentedRealityView extends AugmentedRealityGlView {
    final APlayerImpl player;

    public AugmentedRealityView(APlayerImpl activity, Context context, AppSettings settings, float width, float height, javax.a.c locator) {
        super(context, settings, width, height, locator);
        this.player = activity;
        this.setMapVisible(false);
        this.setVisibleFlag(true);
    }

    @Override
    protected ArRenderer createRenderer() {
        // Runs inside the super constructor, before player is set, so the player is the activity
        // the base class kept. arRenderer is set before the listener is added, because
        // InitDoneCallback reads it through the view.
        APlayerImpl player = (APlayerImpl) activity;
        player.arRenderer = new InterfaceRenderer(this);
        player.arRenderer.addInitDoneListener(new InitDoneCallback(this));
        return player.arRenderer;
    }

}
