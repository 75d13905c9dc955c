package com.briravio.portal.tree;

import com.briravio.portal.data.common.NamedBase;
import com.briravio.portal.data.common.ParseException;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A parsing facility that creates a document info object
 * structure from the specified input.
 */
public abstract class AbstractInfoReader extends NamedBase {

	/**
	 * The subclass instance which is registered as
	 * document info data parser in the system.
	 */
	private static AbstractInfoReader instance = null;

	/**
	 * Constructor
	 * @param code the unique key for this instance
	 * @param setInstance registers this instance as default
	 * document info parser.
	 */
	public AbstractInfoReader(final String code,
			final boolean setInstance) {
		super(code);
		// Each reader built with setInstance true replaces the previous default; the replaced one
		// keeps its Registry entry.
		if (setInstance) {
			instance = this;
		}
	}

	/**
	 * Access to the subclass instance
	 * registered as document info parser in the system.
	 * @return the registered subclass object instance.
	 */
	public static AbstractInfoReader getInstance() {
		return instance;
	}

	/**
	 * Unregisters the specified subclass for
	 * this singleton service.
	 * @param key identifies the document info reader to remove
	 */
	public static void unregister(final String key) {
		// Removes only the Registry entry by key; getInstance() still returns the reader until
		// clearInstance is called.
		Registry.remove(key);
	}

	/**
	 * Releases the singleton reference.
	 */
	public static void clearInstance() {
		// Checked because reading instance.name with no reader set would throw; instance is set to
		// null whether or not a reader was registered.
		if (instance != null) {
			Registry.remove(instance.name);
		}
		instance = null;
	}

	// Abstract methods
	// -------------------------------------------------------------------------

	/**
	 * Parses the document info data into a document info.
	 * 
	 * @param data the document info data as an IO stream.
	 * @return the document info structure of the input data.
	 * @exception ParseException occurs with malformed documents.
	 */
	public abstract DocumentInfo parse(final InputStream data)
	  throws ParseException;

	/**
	 * Parses the document info with the specified filename into a document info.
	 * 
	 * @param filename the source document's filename.
	 * @return the document info structure of the source.
	 * @exception ParseException occurs with malformed documents.
	 * @exception FileNotFoundException occurs with invalid filenames.
	 */
	public abstract DocumentInfo parse(final String filename)
	  throws ParseException, FileNotFoundException;
}
