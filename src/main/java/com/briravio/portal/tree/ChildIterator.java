package com.briravio.portal.tree;

import java.util.Iterator;

/**
 * An iterator over the entry labels of a Path instance.
 */
public class ChildIterator implements Iterator {

	/**
	 * The source path
	 */
	private Path source;

	/**
	 * The iteration index in the source path.
	 */
	private int index;

	/**
	 * Constructor.
	 * @param p the source path
	 */
	public ChildIterator(Path p){
		source = p;
		// Starts before the first entry; next() pre-increments, so its first call reads entry 0.
		index = -1;
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		// Bounded by getSize(), not getLength().
		return index < source.getSize()-1;
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Object next() {
		// Returns null instead of throwing once every label has been read.
		return hasNext() ? source.getEntry(++index).getLabel() : null;
	}

	/**
	 * Does nothing; removal is not supported.
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
	}

}
