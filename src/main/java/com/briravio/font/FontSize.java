package com.briravio.font;

/**
 * The page font sizes, smallest first.
 */
public enum FontSize {
	M, L, XL
}
