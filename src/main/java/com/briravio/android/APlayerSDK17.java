/*
 * Abstract player that supplies its concrete JavaScript-facing helpers. Seven factory methods each
 * return an Impl class built around this player, while the sound player is left to subclasses.
 * displayExitDialog only calls super but carries @JavascriptInterface, which WebView requires from
 * API 17 for a method to be callable from JavaScript.
 */
package com.briravio.android;

import android.webkit.JavascriptInterface;

import com.briravio.android.noConnexion.NoConnexionDialog;
import com.briravio.font.FontManager;

public abstract class APlayerSDK17 extends APlayer {

	@Override
	protected abstract APlayer$JsSoundPlayer createSoundPlayer();
	
	@Override
	protected APlayer$JSPageChanger createPageChanger()
	{
		return new JSPageChangerImpl(this);
	}

    @Override
    protected NoConnexionDialog createNoConnexionDialog()
    {
        return new NoConnexionDialogImpl(this, this);
    }

    @Override
    protected APlayer$MapManagerJS createMapManager()
    {
        return new MapManagerJSImpl(this, this, this);
    }

    @Override
    protected FontManager createFontManager()
    {
        return new FontManagerImpl(this);
    }

    @Override
    protected APlayer$JSLogger createJsLogger()
    {
        return new JSLoggerImpl(this);
    }
    @Override
    protected APlayer$GLMapViewSync createMapViewSync()
    {
        return new GLMapViewSyncImpl(this, this);
    }

    @Override
    protected APlayer$JsVideoPlayer createVideoPlayer()
    {
        return new JsVideoPlayerImpl(this);
    }

    @Override
    @JavascriptInterface
    public void displayExitDialog() {
        super.displayExitDialog();
    }
    
}
