/*
 * Fills in the bootstrap hooks with file-backed resources. The geo model and the look-and-feel
 * directory are DirectoryResources made through createDirectory, and each is attached to the
 * ResourceSet given to the constructor when that is non-null. configure loads the PortalConfig
 * from the skin files and the workbench's languages, Android is detected from the java.vendor
 * property, and the message handler is the listener from createHistory, made once on first use.
 */
package com.briravio.portal.boot;

import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.file.DirectoryResource;
import com.briravio.portal.resource.file.ResourceSet;
import com.briravio.portal.userlocator.gps.NmeaSourceFactory;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public abstract class WorkbenchBase extends PortalBootstrap {

	protected ResourceSet workbench;
	protected WorkbenchListener history = null;

	public WorkbenchBase(final ResourceSet pack) {
		workbench = pack;
	}

	protected abstract WorkbenchListener createHistory();

	protected DirectoryResource createDirectory(final String dataDir,
			final boolean useEncryptedNames, final int subDirIndex) {
		return new DirectoryResource(dataDir, useEncryptedNames, subDirIndex);
	}

	@Override
	protected GeoModel createGeoModel(final PortalRequest request,
			final javax.a.c setup) {
		// The sub-directory index is the length of the dataHome string, e.g. "/sdcard/data" gives
		// 12.
		return createDirectory(request.getDataPath(), true, setup
				.b("dataHome").length());
	}

	@Override
	protected void configure(final PortalConfig setup, final javax.a.c portalConfig2,
			final PortalRequest request, final PortalServices workbench) throws FileNotFoundException {

		final String home = portalConfig2.b("dataHome");
		
		final DirectoryResource dataDir = createDirectory(
				request.getLookAndFeelPath(), true, home.length());
		
		if (this.workbench != null) {
			this.workbench.attachDirectory(dataDir);
		}
		
		// Languages come from the workbench, which a(context) has already initialized before it
		// calls configure.
		final List allLanguages = parseLocales(workbench.getParameter("languages"));

		// The application's properties come first, then cartoConf; bundles are under the root.
		setup.load(new FileInputStream(request.getSkinName()), new FileInputStream(request.getSkinPath()),
				dataDir, allLanguages, request.getRootPath());
	}

	@Override
	protected GeoModel loadGeoModel(final PortalRequest request,
			final javax.a.c setup) {
		final GeoModel model = super.loadGeoModel(request, setup);
		if (workbench != null) {
			workbench.attachModel(model);
		}
		return model;
	}

	@Override
	protected boolean isAndroid() {
		return System.getProperty("java.vendor").equalsIgnoreCase("The Android Project");
	}

	@Override
	protected NmeaSourceFactory nmeaSourceFactory() {
		return null;
	}

	@Override
	protected MessageHandler messageHandler() {
		// Lazy creation means createHistory runs at most once, and later calls return the same
		// listener.
		if(history==null){
			history = createHistory();
		}
		return history;
	}
}
