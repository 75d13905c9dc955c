/*
 * Boots the portal from a context. a(context) copies the locator's keys and values into a config
 * map and adds an initial map center and extent from cartoConf.properties. It then obtains a
 * PortalServices workbench, initializes it with that map and the request's paths, and hands it the
 * message handler, look and feel, geo model and renderer. Subclass hooks run in a fixed order:
 * createPortalConfig first, configure before the look and feel is attached, then loadGeoModel, and
 * createRenderer only when no renderer exists yet. start(workbench) completes init through
 * finishInit, and both phases log their duration when DownloadPolicy is enabled.
 */
package com.briravio.portal.boot;

import com.briravio.render.LanguageBundles;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalStarter;
import com.briravio.portal.Responder;
import com.briravio.portal.tree.gml.map.view.MapViewSettings;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.ui.elements.basic.Toolbar;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.userlocator.gps.NmeaSourceFactory;
import com.briravio.util.policy.DownloadPolicy;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public abstract class PortalBootstrap implements PortalStarter, javax.a.e {

	/**
	 * Builds the locale list from the workbench's languages parameter, opens the bundle file for
	 * the default locale under path, and passes both to LanguageBundles.init. If the file is
	 * missing, the stack trace is printed and init receives a null source; the default locale is
	 * set as well and the applicationName value is returned.
	 */
	public static String initLocale(final javax.a.c setup, final Locale defaultLocale, final String path) {
		final String appName = setup.b("applicationName");
		final List allLanguages = parseLocales(((PortalServices) setup.a(PortalKeys.WORKBENCH)).getParameter(
				"languages"));

		FileInputStream source = null;
		try {
			source = new FileInputStream(path + "/"
					+ LanguageBundles.bundleFileNameFor(defaultLocale));
		} catch (final FileNotFoundException e1) {
			e1.printStackTrace();
		}
		setup.a(PortalKeys.MESSAGES, LanguageBundles.init(
				defaultLocale, allLanguages, appName, source));

		setup.a(PortalKeys.LOCALE, defaultLocale);
		return appName;
	}

	/**
	 * Splits a comma-separated list into Locales in order, e.g. "en,fr" gives [en, fr]; an empty
	 * string gives an empty list.
	 */
	protected static List parseLocales(final String allLocales) {
		final StringTokenizer languages = new StringTokenizer(allLocales, ",");
		final List allLanguages = new ArrayList(languages.countTokens());
		while (languages.hasMoreTokens()) {
			allLanguages.add(new Locale(languages.nextToken()));
		}
		return allLanguages;
	}

	protected abstract GeoModel createGeoModel(PortalRequest request,
			javax.a.c setup);

	/**
	 * Instantiates the class named by the LookAndFeelProvider value through ComponentFactory; on
	 * ComponentException the trace is printed and null is returned.
	 */
	protected PortalConfig createPortalConfig(final javax.a.c setup) {
		final String componentFactoryName = setup.b("LookAndFeelProvider");
		try {
			return (PortalConfig) ComponentFactory
					.newInstance(componentFactoryName);
		} catch (final ComponentException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected abstract Responder createRenderer(boolean debugEnabled, PortalServices services);

	@Override
	public void start(final PortalServices workbench) {
		final long start = System.currentTimeMillis();

		workbench.finishInit();

		if (DownloadPolicy.getInstance().isEnabled()) {
			DownloadPolicy.getInstance().log(
					"Portal last init in : "
							+ (System.currentTimeMillis() - start) + " ms", 1);
		}

	}

	protected abstract void configure(final PortalConfig setup, final javax.a.c portalConfig2,
			final PortalRequest request, final PortalServices workbench) throws FileNotFoundException;

	@Override
	public void a(final javax.a.d context) {
		final long start = System.currentTimeMillis();

		final javax.a.c serviceLocator = context.a();
		final Enumeration attributes = serviceLocator.c();
		final Map config = new HashMap();

		// Each key enumerated by the locator's c() is paired with the string its b() returns; this
		// map is later given to the workbench's initialize.
		while (attributes.hasMoreElements()) {
			final String nextKey = (String) attributes.nextElement();
			final String value = serviceLocator.b(nextKey);
			config.put(nextKey, value);
		}

		final String appName = serviceLocator.b("applicationName");

		final PortalConfig setup = createPortalConfig(serviceLocator);

		// An INITIAL_REQUEST object is reused when present, else a new PortalRequest is made;
		// either way it is set up from the root path, application name, both data homes and the
		// config's title.
		PortalRequest request = (PortalRequest) serviceLocator
				.a(PortalKeys.INITIAL_REQUEST);
		if (request == null) {
			request = new PortalRequest();
		}
		
		request.setup(serviceLocator.c("/"), appName,serviceLocator
				.b("dataHome"),serviceLocator
				.b("dataRemoteHome"), setup.getTitle());

		final String factoryName = (String) config
				.get("positionSourceFactoryClassName");
		// A factory from nmeaSourceFactory() is used only on Android when no
		// positionSourceFactoryClassName is configured, and only if the subclass returns one; it
		// goes into the config map under POSITION_SOURCE_FACTORY.
		if (isAndroid()&& (factoryName == null || factoryName.length() == 0)) {
			final NmeaSourceFactory factory = nmeaSourceFactory();
			if (factory != null) {
				config.put(PortalServices.POSITION_SOURCE_FACTORY, factory);
			}
		}
		
		
		{			
			Properties configCarto = new Properties();
			// A missing or unreadable cartoConf.properties only prints a trace; the empty
			// Properties then lead to the 0.0 center defaults and no extent.
			try (FileInputStream cartoStream = new FileInputStream(request.getConfigPath() + "/cartoConf.properties")) {
				configCarto.load(cartoStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				// initial Center
			try{
				String UinitialCenterX =	configCarto.getProperty("uinitialCenterX");
				String UinitialCenterY =	configCarto.getProperty("uinitialCenterY");
					
				if(UinitialCenterX!=null && UinitialCenterY != null){
					// Values are parsed and rewritten in Float form, so "12" is stored as "12.0";
					// if either is absent or unparsable, both coordinates fall back to "0.0".
					float initialCenterX =	Float.parseFloat(UinitialCenterX);
					float initialCenterY =	Float.parseFloat(UinitialCenterY);
				
					config.put("uinitialCenterX", Float.toString(initialCenterX));
					config.put("uinitialCenterY", Float.toString(initialCenterY));
				}
				else{
					config.put("uinitialCenterX", "0.0");
					config.put("uinitialCenterY", "0.0");
				}
			}catch(NumberFormatException nfe){
				config.put("uinitialCenterX", "0.0");
				config.put("uinitialCenterY", "0.0");
			} 
			
			String minX = configCarto.getProperty("minX");
			String minY = configCarto.getProperty("minY");
			String maxX = configCarto.getProperty("maxX");
			String maxY = configCarto.getProperty("maxY");

			// do a check before
			if(minX!=null && minY != null && maxX != null && maxY != null){
				try{
					float floatMinX = Float.parseFloat(minX);
					float floatMinY = Float.parseFloat(minY);
					float floatMaxX = Float.parseFloat(maxX);
					float floatMaxY = Float.parseFloat(maxY);
				 
					MapViewSettings cartoviewsettings = new MapViewSettings();
					// The first array holds minX and maxX, the second minY and maxY, the third two
					// zeros; e.g. minX 2 and maxX 8 give {2.0, 8.0}.
					cartoviewsettings.setExtent(new float[]{floatMinX,floatMaxX}, new float[]{floatMinY,floatMaxY}, new float[]{0f,0f});
					serviceLocator.a(BootKeys.MAP_VIEW_SETTINGS, cartoviewsettings);
					request.setExtent(cartoviewsettings);
				}catch(NumberFormatException nfe){}
				
			}
		}
		
		PortalServices srv = null;
		try {
			// An existing workbench is reused. Otherwise the class name comes from the
			// Briravio.Portal system property, then from portalWorkbenchClassName.
			srv = findWorkbench(serviceLocator);
			if (srv == null) {
				String type = System.getProperty("Briravio.Portal");
				if (type == null || type.length() == 0) {
					type = serviceLocator
							.b("portalWorkbenchClassName");
				}
				srv = ComponentFactory
						.newWorkbench(type);
			}
			// The workbench is initialized before any attribute is set on it, with the config map
			// built above and the request's root, app, data and remote paths.
			srv.initialize(config, request.getRootPath(), request.getAppPath(),request.getDataPath(), request.getRemotePath());
			srv.setStarter(this);
			srv.setAttribute(PortalKeys.REQUEST, request);
			serviceLocator.a(PortalKeys.WORKBENCH, srv);
			srv.setAttribute(PortalKeys.MESSAGE_HANDLER, this.messageHandler());

			// configure runs after the workbench is initialized and has its request and message
			// handler, and before the look and feel is attached, so subclasses can read workbench
			// parameters here.
			configure(setup, serviceLocator, request, srv);

			srv.setAttribute(PortalKeys.LOOK_AND_FEEL, setup);

			final GeoModel dataDir = loadGeoModel(request,
					serviceLocator);
			srv.setAttribute(PortalKeys.GEO_MODEL, dataDir);

		} catch (final PortalException e) {
			e.printStackTrace();
		} catch (final ComponentException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		
		srv.setAttribute(PortalKeys.CONTEXT, serviceLocator);
		serviceLocator.a(PortalKeys.CONTROLLER, srv
				.getController());
		
		if(srv.getUserLocator() != null){
			serviceLocator.a(PortalKeys.LOCATOR, srv.getUserLocator());
		}
		
		
		serviceLocator.a(PortalKeys.SHARED_MAP,
				new HashMap());
		serviceLocator.a(PortalKeys.MAIN_TOOLBAR, new Toolbar());

		Responder renderer = null;

		// A renderer named by the Briravio.Renderer system property takes precedence. It needs a
		// public no-arg constructor, and load failures are ignored without a trace.
		final String rendererClassName = System
				.getProperty("Briravio.Renderer");
		if (rendererClassName != null && rendererClassName.length() != 0) {
			try {
				final Class rendererClass = Class.forName(rendererClassName);
				renderer = (Responder) rendererClass
						.newInstance();
				renderer.attach(isAndroid(), srv);
			} catch (final InstantiationException e) {
			} catch (final IllegalAccessException e) {
			} catch (final ClassNotFoundException e) {
			}
		}
		// A renderer loaded from the property is used as is; otherwise one the locator already
		// yields for RENDERER is kept, and only when neither exists is createRenderer called and
		// its result passed to the locator.
		if ((renderer != null ? renderer : (Responder) serviceLocator
				.a(PortalKeys.RENDERER)) == null) {
			renderer = createRenderer(isAndroid(), srv);
			serviceLocator.a(PortalKeys.RENDERER,
					renderer);
		}

		// registerServices runs last, after the workbench, controller and renderer are in place;
		// the default does nothing.
		registerServices(serviceLocator);

		if (DownloadPolicy.getInstance().isEnabled()) {
			DownloadPolicy.getInstance().log(
					"Portal init in : "
							+ (System.currentTimeMillis() - start) + " ms", 1);
		}

	}

	protected GeoModel loadGeoModel(final PortalRequest request,
			final javax.a.c workbench) {
		return createGeoModel(request, workbench);
	}
	
	protected void registerServices(final javax.a.c serviceLocator) {
	}

	/**
	 * Casts what the locator's a returns for EXISTING_WORKBENCH; a null result makes a(context)
	 * create a workbench by class name.
	 */
	protected PortalServices findWorkbench(final javax.a.c serviceLocator) {
		return (PortalServices) serviceLocator
				.a(PortalServices.EXISTING_WORKBENCH);
	}

	protected abstract boolean isAndroid();

	protected abstract NmeaSourceFactory nmeaSourceFactory();

	/**
	 * The default handler is the shared LauncherMessenger instance; subclasses may supply their
	 * own.
	 */
	protected MessageHandler messageHandler() {
		return LauncherMessenger.getInstance();
	}
}
