/*
 * Finds nodes by type or by name, using findByType(int) as the child accessor at each index below
 * getChildCount. Both searches test the node itself first, then its children in index order, and
 * return the first match or null.
 */
package com.briravio.portal.tree;

/**
 * Abstract base class for document structure elements.
 */
public abstract class AbstractNode implements Node {

	/**
	 * @see Node#findByType(int, boolean)
	 */
	@Override
	public Node findByType(int aType, boolean recursive) {
		Node node = this;
		// A node named "category" never counts as a type match, even with the right type, so its
		// children are searched instead.
		if (getType() != aType || "category".equals(getName())) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				node = findByType(i);
				if (node.getType() == aType && !"category".equals(node.getName())) {
					return node;
				} 
				if (recursive) {
					node = node.findByType(aType, true);
					if (node != null) {
						return node;
					}
				}
			}
			
			// Reached only when no direct child matched; each child then runs its own
			// non-recursive search, in index order.
			if (!recursive) {
				for (int i=0; i<childCount; i++) {
					node = findByType(i).findByType(aType, false);
					if (node != null) {
						return node;
					}
				}
			}
			return null;
		} else {
			return node;
		}
	}

	/**
	 * @see Node#findByName(java.lang.String, boolean)
	 */
	@Override
	public Node findByName(String aName, boolean recursive) {
		Node node = this;
		// A node with a null name is never a match, so the search passes on to its children.
		if (getName() == null || !getName().equals(aName)) {
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i++) {
				node = findByType(i);
				// Example: with children named "a" and "b" and aName "b", child 0 fails, and with
				// recursive true its subtree is searched before child 1 is checked.
				if (node.getName() != null && aName.equals(node.getName())) {
					return node;
				}
				if (recursive) {
					node = node.findByName(aName, true);
					if (node != null) {
						return node;
					}
				}
			}

			if (!recursive) {
				for (int i=0; i<childCount; i++) {
					node = findByType(i).findByName(aName, false);
					if (node != null) {
						return node;
					}
				}
			}

			return null;
		} else {
			return node;
		}
	}
}
