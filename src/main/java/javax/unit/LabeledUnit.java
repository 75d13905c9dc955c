package javax.unit;

/**
 * Another unit under its own symbol.
 */
public final class LabeledUnit extends NamedUnit {
   private final Unit unit;

   private LabeledUnit(final Unit unit, final String label) {
      super(label);
      this.unit = unit;
   }

   public static Unit create(final Unit unit, final String label) {
      return register(new LabeledUnit(unit, label));
   }

   @Override
   public Unit getSystemUnit() {
      return unit.getSystemUnit();
   }

   @Override
   int symbolHash() {
      return symbol.hashCode();
   }

   @Override
   Unit getBaseUnit() {
      return unit.getBaseUnit();
   }

   @Override
   Scale getScale() {
      return unit.getScale();
   }
}
