package com.briravio.android.gles;

/** Element factory; the most recently constructed instance is shared through getInstance(). */
public abstract class ElementFactory {
	private static ElementFactory instance=null;
	/**
	 * Each construction overwrites the shared instance; getInstance returns null until one exists.
	 */
	protected ElementFactory() {
		instance=this;
	}
	public static ElementFactory getInstance() {
		return instance;
	}
	/**
	 * Creates an element.
	 * 
	 * @param fn
	 *            The file name of the element to load.
	 * @param stringCallback
	 *            a callback that receives the loaded text
	 * @return a handle on the loading process
	 */
	abstract public ElementHandle createElement(String fn, StringCallback stringCallback);
	

}
