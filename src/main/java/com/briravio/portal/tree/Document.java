package com.briravio.portal.tree;

import com.briravio.portal.data.Collectable;
import com.briravio.portal.tree.gml.Geometry;
import com.briravio.portal.tree.gml.Namespaced;

import java.io.Serializable;

/**
 * A tree representation of document data.
 */
public interface Document extends Collectable, Namespaced, Serializable {

	/**
	 * Searches the document tree for a node with the given
	 * document type attribute value.
	 * 
	 * @param aType the type attribute value.
	 * @return the first node having the given type
	 * or null.
	 */
	Node findByType(int aType);

	/**
	 * Finds the node with the given document name.
	 * Notice that documents can contain
	 * several nodes with equal names.
	 * 
	 * @param aName the name attribute value.
	 * @return the first node which has the specified
	 * document name.
	 */
	Node findByName(String aName);

	/**
	 * Gets the file or location where this document comes from.
	 * 
	 * @return the source of the document
	 */
	String getSource();

	/**
	 * Gets the document's child at a specific index.
	 * 
	 * @param code
	 *            the child index
	 * @return the child
	 */
	Node getChild(final int code);

	/**
	 * Checks if this document is a valid document.
	 * 
	 * @return the validation status of the document. true is a valid
	 *         document.
	 */
	boolean isValid();

	// Document details
	// -----------------------------------------------------

	/**
	 * @return the Document details.
	 */
	DocumentInfo getInfo();

	/**
	 * Gets the path with the specified index.
	 * 
	 * @param aPath
	 *            the index of the path in the document.
	 * @return the path specified by aPath.
	 */
	Path getNodes(final int aPath);

	/**
	 * Gets the document's root.
	 * 
	 * @return the root.
	 */
	Geometry getRoot();

	/**
	 * Gets the document's attribute with a specific code.
	 * 
	 * @param code
	 *            the attribute code
	 * @return the attribute
	 */
	Attribute getAttribute(final int code);

	/**
	 * Gets the number of child nodes.
	 * 
	 * @return the number of child nodes.
	 */
	int getChildCount();

	/**
	 * @return the level of the document.
	 */
	int getLevel();

	/**
	 * @return the title shown for the document.
	 */
	String getTitle();

	/**
	 * @return the text of the document, or null.
	 */
	String getText();

	/**
	 * @return the url of the document's page, or null.
	 */
	String getUrl();

}
