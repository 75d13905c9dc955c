package com.briravio.portal;

import com.briravio.portal.config.PortalException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.userlocator.Locator;

import java.util.Map;

/**
 * The portal's services: one store of named objects, whatever method writes or reads them, the
 * properties it was initialized with, and the listeners told of its life cycle.
 */
public interface PortalServices {

	/** Locator key of a workbench to reuse instead of making one. */
	String EXISTING_WORKBENCH = "portal.existingWorkbench";
	/** Config key of an NmeaSourceFactory object. */
	String POSITION_SOURCE_FACTORY = "positionSourceFactory";

	Object get(Object key);

	void put(Object key, Object value);

	Object getService(Object key);

	void setService(Object key, Object value);

	void register(Object key, Object value);

	Object getAttribute(Object key);

	void setAttribute(Object key, Object value);

	String getProperty(String name);

	String getParameter(String name);

	void register(PortalListener listener);

	void addListener(ServicesListener listener);

	void addInitializer(PortalInitializer initializer);

	void addResetListener(PortalResetListener listener);

	void addSessionListener(SessionListener listener);

	/**
	 * Takes the properties and the root, application, data and remote paths.
	 */
	void initialize(Map config, String rootPath, String appPath, String dataPath, String remotePath)
			throws PortalException;

	void setStarter(PortalStarter starter);

	/**
	 * The last init: runs the initializers, then tells the services and portal listeners.
	 */
	void finishInit();

	/**
	 * The first call hands the services to the starter. Each call resets the portal and starts a
	 * session.
	 */
	void refresh();

	void reset();

	Object getController();

	Object getUserLocator();

	/** Id among getLocators() of the locator that replaces the user locator, or null. */
	String getLocatorId();

	Map<String, Locator> getLocators();

	/** The content's documents, stored in the context under LOOKUP_RESULT. */
	LookupResult getLookupResult();

	ModelHandle getModel();

	TaskSequencer getSequencer();

	String getApplicationPath();

	/** The transform from map coordinates to WGS84, stored under PROJECTION, or null. */
	IGeoTransformer getProjection();
}
