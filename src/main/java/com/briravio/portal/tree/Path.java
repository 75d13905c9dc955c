package com.briravio.portal.tree;

/**
 * Path to a node in a document tree.
 */
public interface Path {

	/**
	 * @return the number of tree levels for this path.
	 */
	int getLength();

	/**
	 * Returns the path entry at the specified level.
	 * @param position the levels position value.
	 * @return the entry.
	 */
	Labeled getEntry(int position);

	/**
	 * Returns the child path entry at the specified level.
	 * @param position the levels position value.
	 * @return the child path or null.
	 */
	Path getChild(int position);

	/**
	 * @return the path string.
	 */
	String getPath();

	/**
	 * @return the original search string.
	 */
	String getKey();

	/**
	 * @return the size.
	 */
	public int getSize();

	/**
	 * Gets an iterator over the entry labels along this path.
	 * @return <code>Iterator</code>
	 */
	public ChildIterator iterator();
}
