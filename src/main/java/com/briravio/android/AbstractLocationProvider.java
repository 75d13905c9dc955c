/*
 * Supplies map positions to registered listeners. attachEnvironment picks a position source,
 * either a replay file found under the app data directory or the locator from createLocator, then
 * starts a DelayedStartTask that after 5 s fetches the transformers, starts the locator, tells the
 * ready listeners and launches a PositionPollingThread. That thread reads locator, the bounds
 * fields and locationListeners directly, so these fields are shared between the caller's thread
 * and the polling thread. stop clears the listeners, ends polling and stops the locator.
 */
package com.briravio.android;

import android.content.Context;

import com.briravio.portal.tree.gml.map.view.MapViewSettings;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.GPSPositionProvider;
import com.briravio.portal.userlocator.gps.GpsLocationProvider;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;
import com.briravio.portal.userlocator.gps.NmeaSource;
import com.briravio.portal.userlocator.gps.NmeaSourceFactory;
import com.briravio.portal.userlocator.gps.PositionProvider;
import com.briravio.portal.userlocator.gps.file.FileLocationFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public abstract class AbstractLocationProvider extends ComponentBase implements LocationProvider {

	private NmeaSource positionSource;
	PositionProvider locator;
	IGPSPositionGeoTransformer gpsTransformer;
	
	IGeoTransformer geoTransformer;

	private float initialCenterX;
	private float initialCenterY;
	
	private PositionPollingThread pollingThread = null;

	/**
	 * Visible area from setPositionFix; while minX is NaN, the polling thread scores every
	 * position as in bounds.
	 */
	float minX = Float.NaN, minY = Float.NaN, maxX = Float.NaN, maxY = Float.NaN;

	/**
	 * Set by DelayedStartTask after the ready listeners have run; addReadyListener calls any later
	 * listener at once.
	 */
	boolean ready = false;
	protected ArrayList readyListeners = new ArrayList();
	SubscriptionCanceler subscriptionCanceler = new ListenerUnsubscriber(this);
	protected ArrayList locationListeners = new ArrayList();

	/**
	 * Looks for a fake position source: a "cam;FAKE;&lt;n&gt;" entry in the app data
	 * directory and a .txt or .zip file in its gps subdirectory.
	 */
	private boolean tryLoadPositionFile(PositionSourceSpec spec) {
		
		boolean found = false;
		String dataPath = this.environment.getAppSettings().getAppData();
		File appDataDir = new File(dataPath);

		// Search "cam;FAKE;" entries in the local data directory
		File[] camFileSets = appDataDir.listFiles(new CamFileFilter(this));
		if (camFileSets != null) {
			for (int i = 0; i < camFileSets.length; i++) {
				String name = camFileSets[i].getName();

				// Parse cam;FAKE;<number>
				StringTokenizer tokens = new StringTokenizer(name, ";");
				// Only names with exactly three parts pass, e.g. "cam;FAKE;5"; "cam;FAKE;" has two
				// tokens and is skipped, and a non-numeric third part skips the entry too.
				if (tokens.countTokens() == 3) {
					// Skip the first two tokens
					tokens.nextToken();
					tokens.nextToken();
					
					int scale;
					try {
						scale = Integer.valueOf(tokens.nextToken());
					} catch (NumberFormatException e) {
						continue;
					} catch (NullPointerException e) {
						continue;
					}
					
					// Search position files in the gps subdirectory
					File gpsDirectory = new File(appDataDir.getAbsolutePath() + File.separator + "gps");
					// A missing gps directory ends the whole scan, so the method returns false.
					if (!gpsDirectory.exists() || !gpsDirectory.isDirectory()) {
						break;
					}
					File[] gpsDataFiles = gpsDirectory.listFiles();
					// Use the first .txt or .zip file
					for (int j = 0; j < gpsDataFiles.length; j++) {
						if (gpsDataFiles[j].getName().toUpperCase(Locale.US).endsWith(".TXT") ||
								gpsDataFiles[j].getName().toUpperCase(Locale.US).endsWith(".ZIP")) {
							spec.parser = new FileLocationFinder();
							// The scale follows a colon, e.g. an entry "cam;FAKE;5" and
							// gps/track.zip give "<path>/track.zip:5".
							spec.sourceUri = gpsDataFiles[j].getAbsolutePath() + ":" + scale;
							return true;
						}
					}
				}
			}
		}
		return found;
	}

	final void startPollingThread() {
		// Polls every 1000 ms whatever positionPollingIntervalInMs says; startLocator uses that
		// setting only to derive the logging frequency.
		this.pollingThread = new PositionPollingThread(this, 1000L);
		this.pollingThread.start();
	}

	protected PositionProvider createLocator(IGPSPositionGeoTransformer gpsTransformer, String property) {
		return new GpsLocationProvider(gpsTransformer, property, null);
	}

	/**
	 * A listener added after readiness is still stored and is told at once, so it never misses the
	 * event.
	 */
	public void addReadyListener(ReadyListener listener) {
		this.readyListeners.add(listener);
		if (this.ready) listener.onReady();
	}

	public void addLocationListener(LocationListener2 listener) {
		// Duplicates are ignored; each new listener gets the shared canceler, which removes it
		// through removeLocationListener.
		if (!this.locationListeners.contains(listener)) {
			this.locationListeners.add(listener);
			listener.setSubscriptionCanceler(this.subscriptionCanceler);
		}
	}

	public void attachEnvironment(AppEnvironment environment, Context context) {
		super.attachEnvironment(environment, context);

		// The task sleeps 5 s before using locator and the transformers; initLocator below assigns
		// locator on this thread.
		new Thread(new DelayedStartTask(this)).start();

		this.initLocator(environment.getAppSettings().getProperty("delayToDecideNoFix"));
	}

	public void setPositionFix(MapViewSettings settings) {
		this.minX = settings.getMinX();
		this.minY = settings.getMinY();
		this.maxX = settings.getMaxX();
		this.maxY = settings.getMaxY();
	}

	protected void initLocator(String gpsFreezeDelay) {
		PositionSourceSpec pss = new PositionSourceSpec();
		this.positionSource = null;
		this.initialCenterX = Float.NaN;
		this.initialCenterY = Float.NaN;;
		// A replay file replaces the live locator with a GPSPositionProvider fed from the file
		// source.
		if (tryLoadPositionFile(pss)) {
			this.locator = new GPSPositionProvider();
			if (pss.enabled) {
				// Reflection on className is only a fallback when no parser was set; any failure
				// is printed and leaves parser null, so no source is created.
				if (pss.parser == null && (pss.className != null && pss.className.length() != 0)) {
					try {
						pss.parser = (NmeaSourceFactory) Class.forName(pss.className).newInstance();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					}
				}
				if (pss.parser != null && pss.sourceUri != null && pss.sourceUri.length() != 0) {
					this.positionSource = pss.parser.createSource(pss.sourceUri);
				}
			}
		} else {
			// gpsTransformer is passed as it stands at this call; DelayedStartTask assigns it only
			// after its delay.
			this.locator = createLocator(this.gpsTransformer, gpsFreezeDelay);
		}
	}

	public PositionProvider getLocator() {
		return this.locator;
	}

	public void removeLocationListener(LocationListener2 listener) {
		this.locationListeners.remove(listener);
	}

	public IGeoTransformer getGeoTransformer() {
		return this.geoTransformer;
	}

	/**
	 * The polling thread sees the stop flag only after its current sleep, and it skips its work
	 * while locator is null.
	 */
	public void stop() {
		this.locationListeners.clear();
		if (this.pollingThread != null) {
			pollingThread.requestStop();
			pollingThread = null;
		}
		if (this.locator != null) {
			this.locator.stop();
			this.locator = null;
		}
	}

	protected void notifyReady() {
		Iterator it = this.readyListeners.iterator();
		while (it.hasNext()) {
			ReadyListener listener = (ReadyListener) it.next();
			listener.onReady();
		}
	}

	protected boolean startLocator() {
		String s;
		// The centre is read only while unset; "uinitialCenterX" wins over "initialCenterX" unless
		// empty, and an unparseable value leaves NaN.
		if (Float.isNaN(this.initialCenterX)) {
			s = this.environment.getAppSettings().getProperty("uinitialCenterX");
			if (s == null || s.length() == 0) {
				s = this.environment.getAppSettings().getProperty("initialCenterX");
				
			}
			if (s != null)
				try {
					this.initialCenterX = Float.valueOf(s);
				} catch (NumberFormatException e) {
				}
		}
		if (Float.isNaN(this.initialCenterY)) {
			s = this.environment.getAppSettings().getProperty("uinitialCenterY");
			if (s == null || s.length() == 0) {
				s = this.environment.getAppSettings().getProperty("initialCenterY");
			}
			if (s != null)
				try {
					this.initialCenterY = Float.valueOf(s);
				} catch (NumberFormatException e) {
				}
		}
		int positionPollingIntervalInMs;
		int positionLoggingIntervalInMs;
		int positionSourceRefreshIntervalInMs;
		// Integer.valueOf throws NumberFormatException out of this method for a non-numeric
		// setting; the polling interval must be non-zero because it divides below.
		s = this.environment.getAppSettings().getProperty("positionPollingIntervalInMs");
		if (s != null && s.length() > 0) {
			positionPollingIntervalInMs = Integer.valueOf(s);
		} else {
			positionPollingIntervalInMs = 1000;
		}
		s = this.environment.getAppSettings().getProperty("positionLoggingIntervalInMs");
		if (s != null && s.length() > 0) {
			positionLoggingIntervalInMs = Integer.valueOf(s);
		} else {
			positionLoggingIntervalInMs = 15000;
		}
		s = this.environment.getAppSettings().getProperty("positionSourceRefreshIntervalInMs");
		if (s != null && s.length() > 0) {
			positionSourceRefreshIntervalInMs = Integer.valueOf(s);
		} else {
			positionSourceRefreshIntervalInMs = 30000;
		}
		// Polls between log entries, at least 10: the defaults give 15000 / 1000 = 15, while 5000
		// / 1000 = 5 is raised to 10.
		int positionLoggingFrequency = positionLoggingIntervalInMs / positionPollingIntervalInMs;
		if (positionLoggingFrequency < 10)
			positionLoggingFrequency = 10;
		locator.start(gpsTransformer, this.initialCenterX, this.initialCenterY, positionLoggingFrequency, positionSource, positionSourceRefreshIntervalInMs);
		return true;
	}

}
