package com.briravio.android;

import android.webkit.JavascriptInterface;

import com.briravio.font.FontManager;

/**
 * The "fontManager" bridge with each method open to page scripts.
 */
class FontManagerImpl extends FontManager {
	FontManagerImpl(APlayer player) {
	}

	@Override
	@JavascriptInterface
	public boolean canDescrease() {
		return super.canDescrease();
	}

	@Override
	@JavascriptInterface
	public boolean canIncrease() {
		return super.canIncrease();
	}

	@Override
	@JavascriptInterface
	public void descreaseFontSize() {
		super.descreaseFontSize();
	}

	@Override
	@JavascriptInterface
	public String getBodyClass() {
		return super.getBodyClass();
	}

	@Override
	@JavascriptInterface
	public void increaseFontSize() {
		super.increaseFontSize();
	}

	@Override
	@JavascriptInterface
	public void setFontSizeL() {
		super.setFontSizeL();
	}

	@Override
	@JavascriptInterface
	public void setFontSizeM() {
		super.setFontSizeM();
	}

	@Override
	@JavascriptInterface
	public void setFontSizeXL() {
		super.setFontSizeXL();
	}
}
