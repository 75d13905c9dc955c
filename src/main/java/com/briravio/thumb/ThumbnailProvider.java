package com.briravio.thumb;

/**
 * In ThumbnailCache, resolveThumbPath takes the path first, the prefix second and the item key
 * third.
 */
public abstract interface ThumbnailProvider {

	public abstract void startThumbnailing();

	/**
	 * Returns the given prefix followed by the thumbnail path if the thumbnail
	 * has been rendered; otherwise raises the priority of the item with the
	 * given key and returns null.
	 * 
	 * @return the prefixed thumbnail path if the thumbnail has been rendered and
	 *         null otherwise.
	 */
	public abstract String resolveThumbPath(String itemXref, String itemKey, String fileName);

}
