package javax.unit;

/**
 * The SI base units and the derived units built on them.
 */
public final class SiUnits {
   private SiUnits() {
   }

   public final static Unit metre = BaseUnit.create("m");
   public final static Unit second = BaseUnit.create("s");
   public final static Unit kilogram = BaseUnit.create("kg");
   public final static Unit ampere = BaseUnit.create("A");
   public final static Unit kelvin = BaseUnit.create("K");
   public final static Unit mole = BaseUnit.create("mol");
   public final static Unit bit = BaseUnit.create("bit");
   public final static Unit radian = BaseUnit.create("rad");
   public final static Unit steradian = BaseUnit.create("sr");

   public final static Unit coulomb = LabeledUnit.create(ampere.multiply(second), "C");
   public final static Unit newton = LabeledUnit.create(kilogram.multiply(metre).divide(second.pow(2)), "N");
   public final static Unit joule = LabeledUnit.create(newton.multiply(metre), "J");
   public final static Unit joulePerSquareMetre = joule.divide(metre.pow(2));
   public final static Unit watt = LabeledUnit.create(joule.divide(second), "W");
   public final static Unit pascal = LabeledUnit.create(newton.divide(metre.pow(2)), "Pa");
   public final static Unit weber = LabeledUnit.create(joule.divide(ampere), "Wb");
   public final static Unit tesla = LabeledUnit.create(weber.divide(metre.pow(2)), "T");
   public final static Unit gray = LabeledUnit.create(joule.divide(kilogram), "Gy");
   public final static Unit sievert = LabeledUnit.create(joule.divide(kilogram), "Sv");
   public final static Unit becquerel = LabeledUnit.create(Unit.ONE.divide(second), "Bq");
}
