package com.briravio.portal.userlocator.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.briravio.geo.preset.Wgs84ToMtmTransformer;
import com.briravio.portal.userlocator.IPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GpsLocationProviderTest {

	@Test
	public void locationBecomesATransformedPosition() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Wgs84ToMtmTransformer mtm = new Wgs84ToMtmTransformer();
		GpsLocationProvider provider = new GpsLocationProvider(mtm, "15000", lm);
		provider.start(mtm, -70.5f, 46.0f, 5, null, 0);

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(-71.208);
		location.setLatitude(46.8139);
		location.setAltitude(80);
		location.setAccuracy(4);
		shadowOf(lm).simulateLocation(location);
		ShadowLooper.idleMainLooper();

		assertTrue(provider.hasFix());
		IPosition current = provider.getPosition(1).getCurrent();
		double[] expected = mtm.transform(-71.208, 46.8139, 0);
		assertEquals(expected[0], current.getCenterX(), 0.1);
		assertEquals(expected[1], current.getCenterY(), 0.5);
		assertEquals(80, current.getZ(), 0);
		assertEquals(4, ((GPSPosition) current).hdop, 0);
		// the start position, given in map coordinates, is kept behind it
		assertEquals(2, provider.getPosition(1).count());
		assertEquals(-70.5, provider.getPosition(1).getPosition(1).getCenterX(), 0);
		assertEquals("EPSG:32187", provider.getName());
		provider.stop();
	}
}
