package com.briravio.geo;

import static org.junit.Assert.assertEquals;

import com.briravio.geo.preset.MtmToWgs84Transformer;
import com.briravio.geo.preset.Wgs84ToMtmTransformer;
import com.briravio.portal.distance.GeoDistanceCalculator;
import com.briravio.portal.userlocator.gps.GPSPosition;

import org.junit.Test;

public class MtmTransformTest {

	// Expected values from proj4j's own pipeline for +proj=tmerc +lon_0=-70.5 +k=0.9999 +x_0=304800
	// +ellps=GRS80 +towgs84=1,1,-1, the shift the two transform descriptions spell out.
	@Test
	public void wgs84ToMtmAndBack() {
		Wgs84ToMtmTransformer toMtm = new Wgs84ToMtmTransformer();
		GPSPosition p = new GPSPosition();
		p.x = -71.2080f;
		p.y = 46.8139f;
		toMtm.transform(p);
		assertEquals(250769.9, p.x, 0.3);
		assertEquals(5186283.4, p.y, 0.3);
		assertEquals("EPSG:32187", toMtm.to());

		double[] mtm = new Wgs84ToMtmTransformer().transform(-70.5, 46.0, 12);
		assertEquals(304798.7, mtm[0], 0.1);
		assertEquals(5095576.6, mtm[1], 0.1);
		assertEquals(12, mtm[2], 0);

		double[] back = new MtmToWgs84Transformer().transform(250769.9, 5186283.4, 0);
		assertEquals(-71.2080, back[0], 1e-5);
		assertEquals(46.8139, back[1], 1e-5);
		back = new MtmToWgs84Transformer().transform(250000, 5186000, 0);
		assertEquals(-71.21805, back[0], 1e-5);
		assertEquals(46.81129, back[1], 1e-5);
	}

	@Test
	public void distanceOfAPointToItselfIsZero() {
		GeoDistanceCalculator calc = new GeoDistanceCalculator(new MtmToWgs84Transformer());
		calc.setCircle(252100f, 5186777f, 500);
		assertEquals(0, calc.distanceTo(252100f, 5186777f), 0);
		assertEquals(300, calc.distanceTo(252100f, 5187077f), 1);
		assertEquals(-1, calc.distanceTo(252100f, 5187777f), 0);
	}
}
