package javax.unit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitsTest {

	@Test
	public void convertsToSiUnits() {
		assertEquals(3.048, Units.foot.getScale().apply(10), 1e-12);
		assertEquals(SiUnits.metre, Units.foot.getBaseUnit());
		assertEquals(273.15, Units.fahrenheit.getScale().apply(32), 1e-9);
		assertEquals(373.15, Units.fahrenheit.getScale().apply(212), 1e-9);
		assertEquals(32, Units.fahrenheit.getScale().inverse().apply(273.15), 1e-9);
		assertEquals(0.003785411784, Units.usGallon.getScale().apply(1), 1e-15);
		assertEquals(3, ((ProductUnit) Units.usGallon.getBaseUnit()).getElement(0).getPow());
		assertEquals(101325.0, Units.standardAtmosphere.getScale().apply(1), 1e-9);
	}
}
