package com.briravio.portal;

/**
 * Names under which the portal objects are stored, in the service locator or in PortalServices.
 * Names on one line are synonyms and hold the same value.
 */
public class PortalKeys {

	public static final String WORKBENCH = "portal.services", SERVICES = WORKBENCH,
			PORTAL_SERVICES = WORKBENCH, services = WORKBENCH, servicesKey = WORKBENCH,
			portalServices = WORKBENCH, portalServicesKey = WORKBENCH;
	public static final String LOOK_AND_FEEL = "portal.config", CONFIG = LOOK_AND_FEEL,
			PORTAL_CONFIG = LOOK_AND_FEEL, config = LOOK_AND_FEEL, configKey = LOOK_AND_FEEL,
			portalConfig = LOOK_AND_FEEL, portalConfigKey = LOOK_AND_FEEL;
	public static final String REQUEST = "portal.request", PORTAL_REQUEST = REQUEST, requestKey = REQUEST;
	public static final String CONTEXT = "portal.context", APPLICATION_CONTEXT = CONTEXT,
			contextKey = CONTEXT, serviceLocator = CONTEXT, serviceLocatorKey = CONTEXT;
	public static final String RENDERER = "portal.renderer", REQUEST_CONTEXT = RENDERER,
			requestContextKey = RENDERER, RESPONDER = RENDERER, responder = RENDERER;
	public static final String TASK_SEQUENCER = "portal.sequencer", sequencer = TASK_SEQUENCER,
			sequencerKey = TASK_SEQUENCER;
	public static final String MESSAGE_HANDLER = "portal.messenger", MESSENGER = MESSAGE_HANDLER;
	public static final String GEO_MODEL = "portal.geoModel", geoModel = GEO_MODEL;
	public static final String LOCALE = "portal.locale", localeKey = LOCALE;
	public static final String LOOKUP_RESULT = "portal.lookup", DOCUMENT_LOOKUP = LOOKUP_RESULT;
	/** The map of map models, by map id. */
	public static final String MAP_STORE = "portal.models", PARAMETER_MAP = MAP_STORE, models = MAP_STORE,
			PRESENTATIONS = MAP_STORE, REQUEST_MAP = MAP_STORE, paramsKey = MAP_STORE, ROUTES = MAP_STORE;
	/** Id of the default model in the map store. */
	public static final String DEFAULT_MAP_ID = "MVD", defaultMapKey = DEFAULT_MAP_ID,
			DEFAULT_MVD_ID = DEFAULT_MAP_ID, DEFAULT_CONTEXT_KEY = DEFAULT_MAP_ID,
			DEFAULT_PRESENTATION = DEFAULT_MAP_ID, DISPATCH_KEY = DEFAULT_MAP_ID, layerKey = DEFAULT_MAP_ID,
			POIS = DEFAULT_MAP_ID;
	public static final String FALLBACK_MAP_ID = "MVD_FALLBACK";
	public static final String SCALE_POINTS = "portal.scales", scales = SCALE_POINTS, POINTS = SCALE_POINTS;
	public static final String VIEW_FACTORY = "portal.viewFactory", viewFactoryKey = VIEW_FACTORY,
			MAIN_VIEW = VIEW_FACTORY;

	public static final String INITIAL_REQUEST = "portal.initialRequest";
	public static final String MESSAGES = "portal.messages";
	public static final String CONTROLLER = "portal.controller";
	public static final String LOCATOR = "portal.locator";
	public static final String SHARED_MAP = "portal.shared";
	public static final String LAST_ACCESS_TIME = "portal.lastAccess";
	public static final String PORTAL_SETTINGS = "portal.settings";
	public static final String PAGE_LISTENER = "portal.pageListener";
	public static final String STORAGE_MANAGER = REQUEST;
	public static final String RUNTIME = "portal.runtime";
	public static final String BOOTSTRAP = "portal.bootstrap";
	public static final String POI_SETTINGS = "portal.poiSettings";
	public static final String MAP_SUPPORT = "portal.mapSupport";
	public static final String PROJECTION = "portal.projection";
	/** The map renderers: SVG of a map (cm.svg), SVG of a map's POIs (uc.svg, u.svg), HTML map page. */
	public static final String RENDERER_KEY = "portal.mapRenderer", CAMPUS_CONFIG = RENDERER_KEY;
	public static final String POI_RENDERER = "portal.poiRenderer", PORTLETS_CONFIG = POI_RENDERER;
	public static final String HTML_RENDERER = "portal.htmlRenderer", CATEGORIES_CONFIG = HTML_RENDERER;
	public static final String MAIN_TOOLBAR = "portal.mainToolbar";
	public static final String DETAILS_TOOLBAR = "portal.detailsToolbar";
	public static final String catalogKey = "portal.catalog";
	public static final String vectorKey = "portal.queries";
}
