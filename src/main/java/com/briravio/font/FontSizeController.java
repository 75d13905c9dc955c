/*
 * Contract for stepping a font size up or down, checking first whether a step is possible, and
 * naming a class for the current size.
 */
package com.briravio.font;

public interface FontSizeController {

	public boolean canDescrease();

	public boolean canIncrease();

	public void descreaseFontSize();

	public String getBodyClass();

	public void increaseFontSize();
}
