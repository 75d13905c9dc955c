package com.briravio.portal;

import com.briravio.portal.config.PortalException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.userlocator.Locator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The PortalServices named by portalWorkbenchClassName. The properties it is initialized with
 * and every stored object share one map. Listeners are told in the order they were added.
 */
public class DefaultPortalServices implements PortalServices {

	private final Map store = Collections.synchronizedMap(new HashMap());
	private final Vector initializers = new Vector();
	private final Vector servicesListeners = new Vector();
	private final Vector portalListeners = new Vector();
	private final Vector resetListeners = new Vector();
	private final Vector sessionListeners = new Vector();
	private PortalStarter starter;
	private String applicationPath;
	private TaskSequencer sequencer;
	private final Map<String, Locator> locators = new HashMap<String, Locator>();
	private String locatorId;

	public Object get(Object key) {
		return store.get(key);
	}

	public void put(Object key, Object value) {
		store.put(key, value);
	}

	public Object getService(Object key) {
		return get(key);
	}

	public void setService(Object key, Object value) {
		put(key, value);
	}

	public void register(Object key, Object value) {
		put(key, value);
	}

	public Object getAttribute(Object key) {
		return get(key);
	}

	public void setAttribute(Object key, Object value) {
		put(key, value);
	}

	public String getProperty(String name) {
		return (String) get(name);
	}

	public String getParameter(String name) {
		return getProperty(name);
	}

	public void register(PortalListener listener) {
		portalListeners.add(listener);
	}

	public void addListener(ServicesListener listener) {
		servicesListeners.add(listener);
	}

	public void addInitializer(PortalInitializer initializer) {
		initializers.add(initializer);
	}

	public void addResetListener(PortalResetListener listener) {
		resetListeners.add(listener);
	}

	public void addSessionListener(SessionListener listener) {
		sessionListeners.add(listener);
	}

	/**
	 * The properties go into the store. The task sequencer is made here and stored under
	 * TASK_SEQUENCER.
	 */
	public void initialize(Map config, String rootPath, String appPath, String dataPath, String remotePath) {
		store.putAll(config);
		applicationPath = appPath;
		sequencer = new TaskSequencer(100);
		put(PortalKeys.TASK_SEQUENCER, sequencer);
	}

	public void setStarter(PortalStarter starter) {
		this.starter = starter;
	}

	/**
	 * Hands the sequencer to the locator under CONTEXT and starts it, runs the initializers (a
	 * failing one is reported and the others still run), then tells the services listeners and
	 * the portal listeners.
	 */
	public void finishInit() {
		((javax.a.c) get(PortalKeys.CONTEXT)).a(PortalKeys.TASK_SEQUENCER, sequencer);
		sequencer.start();
		for (Iterator i = new Vector(initializers).iterator(); i.hasNext();) {
			try {
				((PortalInitializer) i.next()).initialize(this);
			} catch (PortalException e) {
				e.printStackTrace();
			}
		}
		for (Iterator i = new Vector(servicesListeners).iterator(); i.hasNext();) {
			((ServicesListener) i.next()).onServicesAvailable(this);
		}
		for (Iterator i = new Vector(portalListeners).iterator(); i.hasNext();) {
			((PortalListener) i.next()).onPortalReady(this);
		}
	}

	/**
	 * The first call hands the services to the starter, which finishes the init. Every call then
	 * resets the portal and starts a session.
	 */
	public void refresh() {
		if (starter != null) {
			PortalStarter first = starter;
			starter = null;
			first.start(this);
		}
		reset();
		for (Iterator i = new Vector(sessionListeners).iterator(); i.hasNext();) {
			((SessionListener) i.next()).onSessionStart(this);
		}
	}

	public void reset() {
		for (Iterator i = new Vector(resetListeners).iterator(); i.hasNext();) {
			((PortalResetListener) i.next()).onPortalReset(this);
		}
	}

	public Object getController() {
		return get(PortalKeys.CONTROLLER);
	}

	public Object getUserLocator() {
		return get(PortalKeys.LOCATOR);
	}

	public String getLocatorId() {
		return locatorId;
	}

	public Map<String, Locator> getLocators() {
		return locators;
	}

	public LookupResult getLookupResult() {
		return (LookupResult) ((javax.a.c) get(PortalKeys.CONTEXT)).a(PortalKeys.LOOKUP_RESULT);
	}

	public ModelHandle getModel() {
		return getLookupResult().getModel();
	}

	public TaskSequencer getSequencer() {
		return sequencer;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public IGeoTransformer getProjection() {
		return (IGeoTransformer) get(PortalKeys.PROJECTION);
	}
}
