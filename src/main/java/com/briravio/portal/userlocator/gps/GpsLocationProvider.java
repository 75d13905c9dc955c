package com.briravio.portal.userlocator.gps;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.briravio.portal.userlocator.PositionHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Feeds Android GPS and network fixes into a position cache. A GPS fix is always taken; a network
 * fix is taken only when no GPS fix arrived within gpsTimeoutMillis.
 */
public class GpsLocationProvider implements GpsStatus.Listener,
		LocationListener, PositionProvider {
	private IGPSPositionGeoTransformer geoTransformer;
	private SimpleDateFormat dateFormat;
	// last GPS time, based on elapsedRealtime()
	private long lastGpsTime;

	// last known long/lat position
	private GpsPositionCache gpsPosition;
	// last known long/lat position from the initial start position
	private GpsPositionCache networkPosition;


	// true while the GPS provider is considered enabled
	private boolean gpsEnabled = false;

	// this is neutral value for last status
	private int lastStatus = Integer.MAX_VALUE;

	// timeout (in ms) after which a GPS fix is no longer preferred over network fixes
	private int gpsTimeoutMillis = 15 * 1000;

	// timeout (in ms) after which there is no fix at all
	private int fixTimeoutMillis = 60 * 1000;

	// last fix time, based on elapsedRealtime()
	protected long lastFixTime;
	private LocationManager locationManager;

	/**
	 * Returns true if a fix was received within fixTimeoutMillis
	 */
	@Override
	public boolean hasFix() {
		// elapsedRealtime is monotonic, so wall-clock changes do not affect fix age. Zero means no
		// fix yet.
		return lastFixTime != 0
				&& SystemClock.elapsedRealtime() - lastFixTime < fixTimeoutMillis;
	}

	private boolean isGpsFresh() {
		return gpsEnabled && lastGpsTime != 0
				&& SystemClock.elapsedRealtime() - lastGpsTime < this.gpsTimeoutMillis;
	}

	public boolean isGpsEnabled() {
		return gpsEnabled;
	}

	@Override
	public PositionHolder getPosition(int minAccuracy) {
		// minAccuracy 0, or no GPS cache or history, selects the network cache. Both are null
		// until start() runs.
		return minAccuracy == 0 ||gpsPosition == null || gpsPosition.count() == 0 ? networkPosition: gpsPosition;
	}

	public GPSPosition toPosition(Location location) {	
		Date d = new Date();
		// "ddMMyyyy" is 8 characters plus a space, so index 9 starts HHmmss. The time comes from
		// the device clock, in GMT, not from the fix.
		String sDateTime = dateFormat.format(d);
		String sTime = sDateTime.substring(9);
		GPSPosition reply = new GPSPosition();
		// Longitude goes to x and latitude to y, and accuracy in metres is stored as hdop.
		// dateText stays null, so toString omits the date.
		reply.set((float)location.getLongitude(), (float)location.getLatitude(),(float)location.getAltitude(),sTime,location.getAccuracy());
		if (geoTransformer != null) {
			geoTransformer.transform(reply);
		}
		return reply;
	}
	
	@Override
	public String getName() {
		return geoTransformer != null? geoTransformer.to() : null;
	}

	public GpsLocationProvider(IGPSPositionGeoTransformer transformer, String timeout, LocationManager manager) {
		this.geoTransformer = transformer;
		dateFormat = new SimpleDateFormat("ddMMyyyy HHmmss",Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		locationManager = manager;
		if (timeout != null) {
			try {
				// Read as milliseconds. Unparseable text keeps the 15 s default.
				gpsTimeoutMillis = Integer.parseInt(timeout);
			} catch (NumberFormatException e) {
			}
		}
		if (locationManager != null) {
			gpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
			// Both providers report to this listener with no minimum time or distance.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			setGpsStatusListener(true);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}
	}

	/**
	 * GpsStatus listeners throw for apps targeting above R; the provider callbacks still report
	 * GPS on and off there.
	 */
	private void setGpsStatusListener(boolean on) {
		try {
			if (on) {
				locationManager.addGpsStatusListener(this);
			} else {
				locationManager.removeGpsStatusListener(this);
			}
		} catch (UnsupportedOperationException e) {
		}
	}

	public void setLocationManager(LocationManager manager) {
		if (manager != null) {
			// Re-registers only when the manager differs. Passing null unregisters and forgets the
			// current manager.
			if (locationManager != manager) {
				if (locationManager != null) {
					setGpsStatusListener(false);
					locationManager.removeUpdates(this);
				}
				locationManager = manager;
				gpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
				setGpsStatusListener(true);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
			}
		} else {
			if (locationManager != null) {
				gpsEnabled = false;
				setGpsStatusListener(false);	
				locationManager.removeUpdates(this);
				locationManager = null;
			}
		}
		
	}
	
	@Override
	public synchronized void start(IGPSPositionGeoTransformer projection, float longitude, float latitude, int historySize, NmeaSource nmeaSource, long delayMillis) {
		// Both caches are seeded with the start position, so getPosition returns a value before
		// any fix. nmeaSource and delayMillis are ignored.
		geoTransformer = projection;
		GPSPosition position = new GPSPosition(longitude,latitude);
		networkPosition = new GpsPositionCache(1);
		networkPosition.update(position);
		gpsPosition = new GpsPositionCache(historySize);
		gpsPosition.update(position);
		// nmeaSource ignored
	}
	@Override
	public void stop() {
		// The manager is kept, so a later setLocationManager with the same manager does not
		// register again.
		if (locationManager != null) {
			setGpsStatusListener(false);
			locationManager.removeUpdates(this);
		}
	}

	public LocationManager getLocationManager() {
		return locationManager;
	}
	
	/*
	 * GpsStatus.Listener interface
	 */
	@Override
	public void onGpsStatusChanged(int event) {
		// Engine start and stop events go through the provider callbacks, so both paths change the
		// same state.
		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED:
			onProviderEnabled(LocationManager.GPS_PROVIDER);
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			onProviderDisabled(LocationManager.GPS_PROVIDER);
			break;
		}
	}

	/*
	 * LocationListener interface
	 */

	@Override
	public synchronized void onLocationChanged(Location location) {
		// Fixes are dropped until a transformer is set, either in the constructor or in start().
		if (location != null && geoTransformer != null) {
			if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				// Only GPS fixes refresh lastGpsTime and mark GPS as enabled.
				lastGpsTime = SystemClock.elapsedRealtime();
				gpsEnabled = true;
			}
			// A network fix is taken only while GPS is stale, so it never overwrites a recent GPS
			// fix. Accepted fixes of both kinds go into gpsPosition; nothing here updates
			// networkPosition after start().
			if (location.getProvider().equals(LocationManager.GPS_PROVIDER) || !isGpsFresh()) {
				// Update our internal state.
				GPSPosition lastPosition = toPosition(location);
				lastFixTime = SystemClock.elapsedRealtime();
				if (gpsPosition != null) {
					gpsPosition.update(lastPosition);
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (provider != null && provider.equals(LocationManager.GPS_PROVIDER)) {
			gpsEnabled = false;
			// Zeroing lastGpsTime makes isGpsFresh false, so network fixes are accepted
			// immediately.
			lastGpsTime = 0;
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (provider != null && provider.equals(LocationManager.GPS_PROVIDER)) {
			gpsEnabled = true;
			// Zeroed so that network fixes stay in use until the first new GPS fix.
			lastGpsTime = 0;
		} else if (provider != null
				&& provider.equals(LocationManager.NETWORK_PROVIDER)
				&& locationManager != null) {
			// use the last known network location right away
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				GPSPosition lastPosition = toPosition(location);
				lastFixTime = SystemClock.elapsedRealtime();
				if (gpsPosition != null) {
					gpsPosition.update(lastPosition);
				}
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		try {
			if (status == 0) {
				lastStatus = status;
				onProviderDisabled(null);
			} else if (lastStatus == Integer.MAX_VALUE || lastStatus != status) {
				lastStatus = status;
				onProviderEnabled(null);
			}
		} catch (NullPointerException ex) {
		}
	}
}
