/*
 * Keeps one of three sizes, starting at M, and steps it one level at a time between M and XL. The
 * setters jump straight to a size, and getBodyClass maps the current size to a class name such as
 * "fontSize_L".
 */
package com.briravio.font;

public class FontManager implements FontSizeController {

	private FontSize fontSize = FontSize.M;

	/**
	 * True unless already at M, the lowest size this class steps down to.
	 */
	public boolean canDescrease() {
		return !fontSize.equals(FontSize.M);
	}

	public boolean canIncrease() {
		return !fontSize.equals(FontSize.XL);
	}

	/**
	 * XL goes to L and L goes to M; at M nothing changes, so repeated calls stop there.
	 */
	public void descreaseFontSize() {
		if (fontSize.equals(FontSize.XL)) {
			fontSize = FontSize.L;
		} else if (fontSize.equals(FontSize.L)) {
			fontSize = FontSize.M;
		}
	}


	/**
	 * Any size that is neither XL nor L, M included, gives "fontSize_M".
	 */
	public String getBodyClass() {
		if (fontSize.equals(FontSize.XL)) {
			return "fontSize_XL";
		} else if (fontSize.equals(FontSize.L)) {
			return "fontSize_L";
		} else {
			return "fontSize_M";
		}
	}

	public FontSize getFontSize() {
		return fontSize;
	}

	/**
	 * M goes to L and L goes to XL; at XL nothing changes.
	 */
	public void increaseFontSize() {
		if (fontSize.equals(FontSize.M)) {
			fontSize = FontSize.L;
		} else if (fontSize.equals(FontSize.L)) {
			fontSize = FontSize.XL;
		}
	}

	public void setFontSizeL() {
		fontSize = FontSize.L;
	}

	public void setFontSizeM() {
		fontSize = FontSize.M;
	}

	public void setFontSizeXL() {
		fontSize = FontSize.XL;
	}

}
