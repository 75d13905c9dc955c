package com.briravio.portal.tree;

/**
 * Abstract base class for documents.
 */
public abstract class AbstractNodeGroup implements Document {


	/**
	 * @see com.briravio.portal.tree.Document#findByType(int)
	 */
	@Override
	public Node findByType(final int aType) {
		// A document-level search is always recursive.
		return findByType(aType, true);
	}

	/**
	 * Finds the first node with the given type.
	 * @param aType the type
	 * @param recursive determines if search is recursive
	 * @return the node or null
	 */
	public Node findByType(final int aType, final boolean recursive) {
		Node node = null;
		final int childCount = getChildCount();
		// Check direct children
		if (!recursive) {
			for(int i = 0; i < childCount; i++) {
				node = getChild(i);
				// As in AbstractNode, nodes named "category" are never returned as a type match.
				if (node.getType() == aType && !"category".equals(node.getName())) {
					return node;
				}
			}
		}
		
		// Check indirect children
		for (int i = 0; i < childCount; i++) {
			// The recursive flag is passed on unchanged to every child.
			node = getChild(i).findByType(aType, recursive);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	/**
	 * @see com.briravio.portal.tree.Document#findByName(java.lang.String)
	 */
	@Override
	public Node findByName(final String aName) {
		return findByName(aName, true);
	}

	/**
	 * Finds the first node with the given name.
	 * @param aName the name
	 * @param recursive determines if search is recursive
	 * @return the node or null
	 */
	public Node findByName(final String aName, final boolean recursive) {
		Node element = null;
		final int count = getChildCount();

		// Check direct children
		if (!recursive) {
			for (int i = 0; i < count; i++) {
				element = getChild(i);
				// Direct children without a name are skipped.
				if (element.getName() != null && element.getName().equals(aName)) {
					return element;
				}
			}
		}

		// Check indirect children
		for (int i = 0; i < count; i++) {
			element = getChild(i).findByName(aName, recursive);
			if (element != null) {
				return element;
			}
		}

		return null;
	}
}
