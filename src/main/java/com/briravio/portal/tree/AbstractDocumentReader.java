package com.briravio.portal.tree;

import com.briravio.portal.data.common.NamedBase;
import com.briravio.portal.data.common.ParseException;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A parsing facility that creates a document object
 * structure from the specified input.
 */
public abstract class AbstractDocumentReader extends NamedBase {

	/**
	 * The subclass instance which is registered as
	 * document data parser in the system.
	 */
	private static AbstractDocumentReader instance = null;

	/**
	 * Constructor
	 * @param code the unique key for this instance
	 * @param setInstance registers this instance as default
	 * document parser.
	 */
	public AbstractDocumentReader(final String code,
			final boolean setInstance) {
		super(code);
		// Only the last reader built with setInstance true is kept; any earlier one is overwritten
		// without being removed from the Registry.
		if (setInstance) {
			instance = this;
		}
	}

	/**
	 * Access to the subclass instance
	 * registered as document parser in the system.
	 * @return the registered subclass object instance.
	 */
	public static AbstractDocumentReader getInstance() {
		return instance;
	}

	/**
	 * Unregisters the specified subclass for
	 * this singleton service.
	 * @param key identifies the document reader to remove
	 */
	public static void unregister(final String key) {
		// Only the Registry entry is removed; the static instance stays set even if it is this
		// reader, so clearInstance is needed to drop it.
		Registry.remove(key);
	}

	/**
	 * Releases the singleton reference.
	 */
	public static void clearInstance() {
		// The guard is needed because instance.name would throw when no reader is set; the field
		// is cleared in either case.
		if (instance != null) {
			Registry.remove(instance.name);
		}
		instance = null;
	}

	// Abstract methods
	// -------------------------------------------------------------------------

	/**
	 * Parses the document data into a document.
	 * 
	 * @param data the document data as an IO stream.
	 * @return the document tree of the input data.
	 * @exception ParseException occurs with malformed documents.
	 */
	public abstract Document parse(final InputStream data)
	  throws ParseException;

	/**
	 * Parses the document with the specified filename into a document.
	 * 
	 * @param filename the source document's filename.
	 * @return the document tree of the source.
	 * @exception ParseException occurs with malformed documents.
	 * @exception FileNotFoundException occurs with invalid filenames.
	 */
	public abstract Document parse(final String filename)
	  throws ParseException, FileNotFoundException;
}
