package javax.unit;

/**
 * provides some basic unit definitions that are widely used,
 * defined with respect to the SI units.
 *
 */
public final class Units {
   /**
    * Holds constants only. Fields initialize top to bottom on first use, so each unit must stay
    * declared below the units it is built from, as fahrenheit below rankine.
    */
   private Units() {
   }

   //physical constants used
   private static double standardGravityValue = 9.80665;
   /**
    * These constants are not final, so a reference written as Units.x above this point would read
    * 0.0; keep them above every unit built from them. One foot is 0.3048 m, giving inch 0.0254 m,
    * yard 0.9144 m, pixel about 0.00035278 m and US gallon 231 * 0.0254^3 = 0.003785411784 m3.
    */
   private static double metresPerFoot = 0.3048;
   /**
    * Pound of 0.45359237 kg gives ounce 0.028349523 kg and short ton 907.18474 kg; times standard
    * gravity 9.80665 it gives pound force of about 4.4482216 N.
    */
   private static double kilogramsPerPound = 0.45359237;
   /**
    * Divides into dalton, 0.001 / 6.02214199e23 being about 1.66054e-27 kg, and multiplies into
    * faraday, 1.602176462e-19 * 6.02214199e23 being about 96485.34 C.
    */
   private static double avogadroNumber = 6.02214199E+23;
   /**
    * Used both for the elementary charge in coulombs and for the electron volt in joules,
    * 1.602176462e-19 in each.
    */
   private static double elementaryChargeValue = 1.602176462E-19;

   /**
    * percent (%) with respect to Dimensionless.
    */
   public final static Unit percent = LabeledUnit.create(Unit.ONE.times(0.01), "%");

   /**
    * gal with respect to base-unit metre per second squared.
    */
   public final static Unit gal = (SiUnits.metre.times(0.01)).divide((SiUnits.second.pow(2)));

   /**
    * gravity force (g) with respect to metre per second squared.
    */
   public final static Unit gForce = LabeledUnit.create((SiUnits.metre.divide(SiUnits.second.pow(2))).times(Units.standardGravityValue), "grav");

   /**
    * atomic mass unit with respect to {@link #avogadroNumber}.
    */
   public final static Unit atomicMassUnit = LabeledUnit.create(SiUnits.mole.times(1.0 / Units.avogadroNumber), "atom");

   /**
    * revolution is a full turn, being 2*PI in radians
    */
   public final static Unit revolution = LabeledUnit.create(SiUnits.radian.times(Math.PI*2), "rev");

   /** degree plane angle. */
   public final static Unit degreeOfArc = LabeledUnit.create(Units.revolution.times(1.0 / 360.0), "°");

   /** arcminute plane angle. */
   public final static Unit arcminute = LabeledUnit.create(Units.degreeOfArc.times(1.0 / 60.0), "′");

   /** arcsecond plane angle. */
   public final static Unit arcsecond = LabeledUnit.create(Units.arcminute.times(1.0 / 60.0), "″");

   /** centiradian plane angle. */
   public final static Unit centiradian = LabeledUnit.create(SiUnits.radian.times(0.01), "centiradian");

   /** grade plane angle. */
   public final static Unit grade = LabeledUnit.create(Units.revolution.times(1.0 / 400.0), "grade");

   /**
    * are.
    */
   public final static Unit are = LabeledUnit.create(SiUnits.metre.pow(2).times(100.0), "a");

   /**
    * hectare.
    */
   public final static Unit hectare = LabeledUnit.create(Units.are.times(100.0), "ha");

   /** barn. */
   public final static Unit barn = LabeledUnit.create(SiUnits.metre.pow(2).times(1e-28), "b");

   /** byte &quot;B&quot;. */
   public final static Unit byteUnit = LabeledUnit.create(SiUnits.bit.times(8.0), "byte");

   /** octet. */
   public final static Unit octet = Units.byteUnit;

   /** minute. */
   public final static Unit minute = LabeledUnit.create(SiUnits.second.times(60.0), "min");

   /** hour. */
   public final static Unit hour = LabeledUnit.create(Units.minute.times(60.0), "h");

   /** calendar day. (one solar day, 24 hours) */
   public final static Unit day = LabeledUnit.create(Units.hour.times(24.0), "d");

   /**
    * week (7 solar days).
    */
   public final static Unit week = LabeledUnit.create(Units.day.times(7.0), "week");

   /**
    * calendar year ([Average Gregorian calendar]) in respect to seconds.
    * 
    */
   public final static Unit year = LabeledUnit.create(SiUnits.second.times(31556952.0), "year");

   /** calendar month in respect to {@link #year}. */
   public final static Unit month = LabeledUnit.create(Units.year.times(1.0 / 12.0), "month");

   /** sidereal day in respect to seconds. */
   public final static Unit siderealDay = LabeledUnit.create(SiUnits.second.times(86164.09), "day_sidereal");

   /** sidereal year in respect to seconds. */
   public final static Unit siderealYear = LabeledUnit.create(SiUnits.second.times(31558149.54), "year_sidereal");

   /**
    *  calendar year (non bissextile year [365 days]) in respect to days.
    * 
    */
   public final static Unit calendarYear = LabeledUnit.create(Units.day.times(365.0), "year_calendar");

   /** gigayear. */
   public final static Unit gigayear = Units.year.times(1.0E+9);

   /**
    * elementary charge (charge of an electron) in respect to Coulumb.
    */
   public final static Unit elementaryCharge = LabeledUnit.create(SiUnits.coulomb.times(Units.elementaryChargeValue), "e");
   // Faraday (electric charge) in respect to electric charge.
   public final static Unit faraday = LabeledUnit.create(SiUnits.coulomb.times(Units.elementaryChargeValue * Units.avogadroNumber), "Fd");
   /**
    * Franklin (electric charge).
    */
   public final static Unit franklin = LabeledUnit.create(SiUnits.coulomb.times(3.3356E-10), "Fr");

   /**
    * gilbert (magnetomotive force) in respect to ampere.
    */
   public final static Unit gilbert = LabeledUnit.create(SiUnits.ampere.times(0.7957747154594768), "Gi");

   /**
    * British thermal unit (IT) in respect to energy.
    * 
    */
   public final static Unit britishThermalUnit = LabeledUnit.create(SiUnits.joule.times(1055.056), "Btu");

   /**
    * British thermal unit (Thermochemical) in respect to energy.
    */
   public final static Unit thermalBtu = LabeledUnit.create(SiUnits.joule.times(1054.35), "Btu_Th");

   /** British thermal unit (mean) in respect to energy. */
   public final static Unit meanBtu = LabeledUnit.create(SiUnits.joule.times(1055.87), "Btu_mean");

   /** calorie (gram-calorie, cal) in respect to energy. */
   public final static Unit calorie = LabeledUnit.create(SiUnits.joule.times(4.1868), "cal");

   /** large calorie (Calorie, food, kcal) in respect to energy. */
   public final static Unit largeCalorie = LabeledUnit.create(Units.calorie.times(1000.0), "Cal");

   /** erg (CGS) in respect to energy. */
   public final static Unit erg = LabeledUnit.create(SiUnits.joule.times(0.0000001), "erg");

   /** electron volt in respect to energy. */
   public final static Unit electronVolt = LabeledUnit.create(SiUnits.joule.times(Units.elementaryChargeValue), "eV");

   // kilo-, mega- and gigaelectron volts are only registered
   static {
       // Registered through LabeledUnit.create but held by no field; keV is 1.602176462e-16 J.
       LabeledUnit.create(Units.electronVolt.times(1000.0), "keV");
       // MeV is 1.602176462e-13 J.
       LabeledUnit.create(Units.electronVolt.times(1000000.0), "MeV");
       // GeV is 1.602176462e-10 J.
       LabeledUnit.create(Units.electronVolt.times(1000000000.0), "GeV");
   }

   /** therm (US) in respect to energy. */
   public final static Unit therm = LabeledUnit.create(SiUnits.joule.times(105480400.0), "thm");

   /** langley in respect to energy. */
   public final static Unit langley = LabeledUnit.create(SiUnits.joulePerSquareMetre.times(41840.0), "La");

   /**
    * foot (international).
    */
   public final static Unit foot = LabeledUnit.create(SiUnits.metre.times(Units.metresPerFoot), "ft");

   /**
    * yard (international).
    */
   public final static Unit yard = LabeledUnit.create(Units.foot.times(3.0), "yd");

   /**
    * inch (international).
    */
   public final static Unit inch = LabeledUnit.create(Units.foot.times(1.0D / 12D), "in");

   /** mile (international land). */
   public final static Unit mile = LabeledUnit.create(SiUnits.metre.times(1609.344), "mi");

   /** nautical mile. */
   public final static Unit nauticalMile = LabeledUnit.create(SiUnits.metre.times(1852.0), "nmi");

   /** &Aring;ngstr&ouml;m. */
   public final static Unit angstrom = LabeledUnit.create(SiUnits.metre.times(0.0000000001), "Å");

   /**
    * ua.
    */
   public final static Unit astronomicalUnit = LabeledUnit.create(SiUnits.metre.times(149597870691.0), "ua");

   /** light year in respect to metres. */
   public final static Unit lightYear = LabeledUnit.create(SiUnits.metre.times(9460528405000000.0), "ly");

   /** parsec in respect to metres. */
   public final static Unit parsec = LabeledUnit.create(SiUnits.metre.times(30856770000000000.0), "pc");

   /** Bohr radius. */
   public final static Unit bohrRadius = LabeledUnit.create(SiUnits.metre.times(5.2918e-11), "Bohr");

   /**
    * point in respect to {@link #inch}.
    */
   public final static Unit point = LabeledUnit.create(Units.inch.times(0.013837), "pt");

   /**
    * pixel in respect to {@link #inch}.
    */
   public final static Unit pixel = LabeledUnit.create(Units.inch.times(1 / 72.0), "pixel");

   /**
    * alias of {@link #pixel}.
    */
   public final static Unit pixelAlias = Units.pixel;

   /** pica in respect to {@link #point}. */
   public final static Unit pica = LabeledUnit.create(Units.point.times(12D), "pi");

   /** Didot point in respect to metres. */
   public final static Unit didot = LabeledUnit.create(SiUnits.metre.times(0.00037592), "Didot");

   /**
    * cicero in respect to {@link #didot}.
    */
   public final static Unit cicero = LabeledUnit.create(Units.didot.times(12.0), "cicero");

   /**
    * maxwell in respect of magnetic flux.
    */
   public final static Unit maxwell = LabeledUnit.create(SiUnits.weber.times(0.00000001), "Mx");

   /**
    * gauss in respect of magnetic flux, magnetic induction.
    */
   public final static Unit gauss = LabeledUnit.create(SiUnits.tesla.times(1.0E-4), "G");

   /**
    * atomic mass unit in respect of kilograms.
    */
   public final static Unit dalton = LabeledUnit.create(SiUnits.kilogram.times(0.001 / Units.avogadroNumber), "u");

   /** electron mass in respect of kilograms. */
   public final static Unit electronMass = LabeledUnit.create(SiUnits.kilogram.times(9.10938188e-31), "me");

   /** carat ([metric]) in respect of kilograms, with 200mg. */
   public final static Unit carat = LabeledUnit.create(SiUnits.kilogram.times(0.0002), "ct");

   /** avoirdupois (standard) pound in respect of kilograms. */
   public final static Unit avoirdupoisPound = LabeledUnit.create(SiUnits.kilogram.times(Units.kilogramsPerPound), "lb");

   /** ounce (avoirdupois) in respect of {@link #avoirdupoisPound}. */
   public final static Unit ounce = LabeledUnit.create(Units.avoirdupoisPound.times(1 / 16D), "oz_av");

   /** short ton (US) in respect of {@link #avoirdupoisPound}. */
   public final static Unit shortTon = LabeledUnit.create(Units.avoirdupoisPound.times(2000.0), "ton_US");

   /** long ton (UK) in respect of {@link #avoirdupoisPound}. */
   public final static Unit longTon = LabeledUnit.create(Units.avoirdupoisPound.times(2240.0), "ton_UK");

   /** tonne (metric ton) in respect of kilograms. */
   public final static Unit tonne = LabeledUnit.create(SiUnits.kilogram.times(1000.0), "t");

   /** dyne (CGS) in respect of newtons. */
   public final static Unit dyne = LabeledUnit.create(SiUnits.newton.times(0.00001), "dyn");

   /** kilogramForce (technical kilopond). */
   public final static Unit kilogramForce = LabeledUnit.create(SiUnits.newton.times(Units.standardGravityValue), "kgf");

   /** pound force. */
   public final static Unit poundForce = LabeledUnit.create(SiUnits.newton.times(Units.kilogramsPerPound*Units.standardGravityValue), "lbf");

   /** horsepower. */
   public final static Unit horsepower = LabeledUnit.create(SiUnits.watt.times(735.499), "hp");

   /** standard atmosphere. */
   public final static Unit standardAtmosphere = LabeledUnit.create(SiUnits.pascal.times(101325.0), "atm");

   /** bar. */
   public final static Unit bar = LabeledUnit.create(SiUnits.pascal.times(100000.0), "bar");

   /** millibar. */
   public final static Unit millibar = LabeledUnit.create(Units.bar.times(0.001), "mbar");

   /** millimetre of mercury (Torr). */
   public final static Unit millimetreOfMercury = LabeledUnit.create(SiUnits.pascal.times(133.322), "mm_Hg");

   /** inch of mercury (International). */
   public final static Unit inchOfMercury = LabeledUnit.create(SiUnits.pascal.times(3386.388), "in_Hg");

   /**
    * rad (absorbed dose) in grays.
    */
   public final static Unit rad = LabeledUnit.create(SiUnits.gray.times(0.01), "rd");

   /**
    * rem (dose equivalent) in sieverts.
    */
   public final static Unit rem = LabeledUnit.create(SiUnits.sievert.times(0.01), "rem");

   /** curie (Ci) in becquerels. */
   public final static Unit curie = LabeledUnit.create(SiUnits.becquerel.times(37000000000.0), "Ci");

   /** rutherford (Rd) in becquerels. */
   public final static Unit rutherford = LabeledUnit.create(SiUnits.becquerel.times(1000000.0), "Rd");

   /**	sphere (sr).  */
   public final static Unit sphere = LabeledUnit.create(SiUnits.steradian.times(4.0D * Math.PI), "sphere");

   /** degree Rankine (standard) (°R). */
   public final static Unit rankine = LabeledUnit.create(SiUnits.kelvin.times(5.0 / 9.0), "°R");

   /** degree Fahrenheit (standard) (°F). */
   public final static Unit fahrenheit = LabeledUnit.create(Units.rankine.plus(459.67), "°F");

   /** knot (with respect to {@link #nauticalMile} per hour). */
   public final static Unit knot = Units.nauticalMile.divide((Units.hour));

   /** mach (speed of sound in air). */
   public final static Unit mach = LabeledUnit.create(SiUnits.metre.divide((SiUnits.second)).times(331.6), "M");

   /** speed of light in respect to vacuum. */
   public final static Unit speedOfLight = LabeledUnit.create(SiUnits.metre.divide((SiUnits.second)).times(299792458.0), "c");

   // Liquid Metric
   public final static Unit litre = LabeledUnit.create(SiUnits.metre.pow(3).times(0.001), "L");
   static {
       // Litre is 0.001 m3, so the micro-litre is 1e-9 m3; like the others in this block it is
       // held by no field.
       LabeledUnit.create(litre.times(0.000001), "\u00B5L");
       // Millilitre is 1e-6 m3.
       LabeledUnit.create(litre.times(0.001), "mL");
       // Centilitre is 1e-5 m3.
       LabeledUnit.create(litre.times(0.01), "cL");
       // Decilitre is 1e-4 m3.
       LabeledUnit.create(litre.times(0.1), "dL");
   }

   // US
   /** gallon (US). */
   public final static Unit usGallon = LabeledUnit.create(Units.inch.pow(3).times(231.0), "gallon_liquid_US");
   /** pint (US). */
   public final static Unit usPint = LabeledUnit.create(Units.usGallon.times(1.0 / 8.0), "pint_liquid_US");
   /** fluid ounce (US). */
   public final static Unit usFluidOunce = LabeledUnit.create(Units.usPint.times(1.0 / 16.0), "fluid_ounce_US");
   /** dry gallon (US). */
   public final static Unit usDryGallon = LabeledUnit.create(Units.inch.pow(3).times(268.8025), "gallon_dry_US");
   /** dry pint (US). */
   public final static Unit usDryPint = LabeledUnit.create(Units.usDryGallon.times(1.0 / 8.0), "pint_dry_US");

   // UK
   /** gallon (UK). */
   public final static Unit imperialGallon = LabeledUnit.create(Units.litre.times(4.54609), "gallon_UK");
   /** pint (UK). */
   public final static Unit imperialPint = LabeledUnit.create(Units.imperialGallon.times(1.0 / 8.0), "pint_UK");
   /** fluid ounce (UK). */
   public final static Unit imperialFluidOunce = LabeledUnit.create(Units.imperialGallon.times(1.0 / 160.0), "fluid_ounce_UK");

   /** cup (US). */
   public final static Unit usCup = LabeledUnit.create(Units.usFluidOunce.times(1.0 / 0.125), "cup_US");
   /** cup (UK). */
   public final static Unit imperialCup = LabeledUnit.create(Units.imperialFluidOunce.times(10.0), "cup_UK");

   /** tablespoon (US). */
   public final static Unit usTablespoon = LabeledUnit.create(Units.usFluidOunce.times(1.0 / 2), "tablespoon_US");
   /** tablespoon (UK). */
   public final static Unit imperialTablespoon = LabeledUnit.create(Units.imperialFluidOunce.times(1.0 / 1.6), "taplespoon_UK");

   /** teaspoon (US). */
   public final static Unit usTeaspoon = LabeledUnit.create(Units.usFluidOunce.times(1.0 / 6.0), "teaspoon_US");
   /** teaspoon (UK). */
   public final static Unit imperialTeaspoon = LabeledUnit.create(Units.imperialFluidOunce.times(1.0 / 6.0), "teaspoon_UK");

   /** tablespoon (Australia). */
   public final static Unit australianTablespoon = LabeledUnit.create(SiUnits.metre.pow(3).times(2e-05), "tablespoon_AU");

   /**
    * roentgen.
    */
   public final static Unit roentgen = LabeledUnit.create(SiUnits.coulomb.divide(SiUnits.kilogram).times(0.000258), "R");
	
}
