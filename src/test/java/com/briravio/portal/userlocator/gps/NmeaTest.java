package com.briravio.portal.userlocator.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.geo.preset.Wgs84ToMtmTransformer;
import com.briravio.portal.userlocator.PositionHolder;
import com.briravio.portal.userlocator.gps.file.FileLocationFinder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileWriter;

public class NmeaTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String gga(String time, String lat, String alt) {
		return "$GPGGA," + time + "," + lat + ",N,07112.4800,W,1,08,0.95," + alt + ",M,,,,*47";
	}

	private static String rmc(String time, String lat) {
		return "$GPRMC," + time + ",A," + lat + ",N,07112.4800,W,0.0,0.0,010524,,,A*00";
	}

	@Test
	public void parserCodes() {
		NmeaParser parser = new NmeaParser(false);
		GPSPosition pos = new GPSPosition();
		assertEquals(2, parser.decodeGGA(gga("120000", "4648.8340", "-5.3").toCharArray(), pos));
		assertEquals(46.8139, pos.y, 1e-4);
		assertEquals(-71.208, pos.x, 1e-4);
		assertEquals(-5.3, pos.z, 1e-5);
		assertEquals(0.95, pos.hdop, 1e-5);
		assertEquals(4, parser.decodeRMC(rmc("120000", "4648.8340").toCharArray(), pos));
		assertEquals(-3, parser.decodeRMC(rmc("120001", "4648.8340").toCharArray(), pos));
		assertEquals(-2, parser.decodeGGA(gga("120001", "4648.8340", "1").toCharArray(), pos));

		pos.reset();
		assertEquals(-1, parser.decodeGGA("$GPGGA,120000,4648.8340,N,071".toCharArray(), pos));
		assertEquals(3, parser.decodeGGA(gga("120000", "4648.8340", "1").replace(",W,1,", ",W,0,").toCharArray(), pos));

		GpsPositionWithSatellites sats = new GpsPositionWithSatellites();
		assertEquals(5, parser.decodeGSA("$GPGSA,A,3,09,12,,,,,,,,,,,1.55,0.95,1.2*31", sats));
		assertEquals(1.55, sats.pdop, 1e-5);
		assertEquals(1.2, sats.vdop, 1e-5);
		assertEquals("12", sats.satellites[1]);
	}

	@Test
	public void replaysAFileInOrder() throws Exception {
		File track = tmp.newFile("track.txt");
		FileWriter w = new FileWriter(track);
		String[] lats = {"4648.8340", "4648.9000", "4649.0000"};
		for (int i = 0; i < lats.length; i++) {
			w.write(gga("12000" + i, lats[i], "10.0") + "\n" + rmc("12000" + i, lats[i]) + "\n");
		}
		w.close();

		GPSPositionProvider provider = new GPSPositionProvider();
		provider.start(new Wgs84ToMtmTransformer(), -71.2f, 46.8f, 10,
				new FileLocationFinder().createSource(track.getPath() + ":20"), 0);
		PositionHolder fixes = provider.getPosition(3);
		for (int i = 0; i < 100 && fixes.count() < 3; i++) {
			Thread.sleep(50);
			fixes = provider.getPosition(3);
		}
		assertTrue(provider.hasFix());
		provider.stop();

		assertEquals(3, fixes.count());
		assertEquals("EPSG:32187", provider.getName());
		Wgs84ToMtmTransformer mtm = new Wgs84ToMtmTransformer();
		for (int i = 0; i < 3; i++) {
			// newest first
			double lat = 46 + Double.parseDouble(lats[2 - i].substring(2)) / 60;
			double[] expected = mtm.transform(-71.208, lat, 0);
			assertEquals(expected[0], fixes.getPosition(i).getCenterX(), 1);
			assertEquals(expected[1], fixes.getPosition(i).getCenterY(), 1);
			assertEquals(10, fixes.getPosition(i).getZ(), 0);
		}
	}

	@Test
	public void replayStartsAgainOnceTheFileHasEnded() throws Exception {
		File track = tmp.newFile("track.txt");
		FileWriter w = new FileWriter(track);
		w.write(gga("120000", "4648.8340", "10.0") + "\n" + rmc("120000", "4648.8340") + "\n");
		w.close();

		GPSPositionProvider provider = new GPSPositionProvider();
		provider.start(new Wgs84ToMtmTransformer(), -71.2f, 46.8f, 10,
				new FileLocationFinder().createSource(track.getPath() + ":20"), 50);
		PositionHolder fixes = provider.getPosition(2);
		for (int i = 0; i < 200 && fixes.count() < 2; i++) {
			Thread.sleep(50);
			fixes = provider.getPosition(2);
		}
		provider.stop();
		assertEquals(2, fixes.count());
	}
}
