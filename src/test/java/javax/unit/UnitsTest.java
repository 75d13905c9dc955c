package javax.unit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitsTest {

	@Test
	public void convertsBetweenCompatibleUnitsOnly() {
		assertEquals(3.048, Units.foot.getScaleTo(SiUnits.metre).apply(10), 1e-12);
		assertEquals(373.15, Units.fahrenheit.getScaleTo(SiUnits.kelvin).apply(212), 1e-9);
		assertEquals(0.003785411784, Units.usGallon.getScaleTo(SiUnits.metre.pow(3)).apply(1), 1e-15);
		final Unit kmh = SiUnits.metre.times(1000).divide(Units.hour);
		assertEquals(27.78, kmh.getScaleTo(SiUnits.metre.divide(SiUnits.second)).apply(100), 0.005);
		// a product matches whatever the order of its factors
		assertEquals(4.1868, Units.calorie.getScaleTo(SiUnits.kilogram.multiply(SiUnits.metre.pow(2)).divide(SiUnits.second.pow(2))).apply(1), 1e-12);
		assertEquals(41840, Units.langley.getScaleTo(SiUnits.joulePerSquareMetre).apply(1), 1e-9);
		try {
			Units.foot.getScaleTo(SiUnits.kelvin);
			throw new AssertionError("foot to kelvin");
		} catch (UnitException e) {
		}
	}
}
