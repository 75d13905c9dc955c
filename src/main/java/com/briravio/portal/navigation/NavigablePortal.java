package com.briravio.portal.navigation;

import com.briravio.render.UrlBuilder;
import com.briravio.render.UrlProvider;
import com.briravio.poi.finder.PoiFinderSlots;
import com.briravio.finder.geotime.filter.PoiFilter;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.boot.WorkbenchBase;
import com.briravio.portal.resource.file.ContentDirectory;
import com.briravio.portal.resource.file.DirectoryResource;
import com.briravio.portal.resource.file.ResourceSet;

/**
 * Workbench whose data directories keep a page history and whose start page is opened through a
 * PageLoader. Subclasses supply the package key and the onStart and onReady hooks.
 */
public abstract class NavigablePortal extends WorkbenchBase {

	public NavigablePortal(ResourceSet workbench) {
		super(workbench);
	}

	@Override
	protected DirectoryResource createDirectory(final String dataDir,
			final boolean useEncryptedNames, final int subDirIndex) {
		// getPackageKey() is read each time a directory is made, and that happens during bootstrap,
		// before start runs; it names the content provider of the directory's URIs.
		return new ContentDirectory(dataDir, useEncryptedNames, subDirIndex,getPackageKey());
	}

	protected abstract int getPackageKey();
	
	@Override
	protected Responder createRenderer(final boolean isAndroid, final PortalServices services){
		return new PortalRenderer(this, isAndroid, services);
	}

	@Override
	public void start(final PortalServices services) {
		super.start(services);

		// The filter is stored only when the request's POI path is pushable. The cast expects the
		// REQUEST attribute to hold the PortalRequest set during bootstrap.
		if(PoiFilter.isPushable(((PortalRequest) services.getAttribute(PortalKeys.REQUEST)).getPoiPath())){
			services.setAttribute(PoiFinderSlots.slotFour, new PoiFilter());
		}
		
		// onStart runs after the base start and the filter setup. onReady runs only after onStart
		// returns.
		this.onStart(services);	
	
		this.onReady();
	}

	protected abstract void loadPage(String path);

	protected abstract void onStart(PortalServices services2);
	
	protected abstract void onReady();
	
	@Override
	protected void registerServices(final javax.a.c setup) {
		super.registerServices(setup);
		setup.a(UrlProvider.name, new ViewFactory(this));
	}

	public UrlBuilder createUrlBuilder() {
		return new PageLoader(this);
	}
}
