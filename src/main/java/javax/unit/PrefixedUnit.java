package javax.unit;

/**
 * Essentially an NamedUnit whose {@link #getBaseUnit base unit} is the base of another unit and
 * which is created with a prefix, therefore defines a scale.
 *
 */
public final class PrefixedUnit extends NamedUnit {
   /**
    * This is the base-unit that the implementation uses to provide
    * the base unit of this prefixed unit.
    */
   private final Unit base;

   private PrefixedUnit(final String name, final Unit base) {
      super(name);
      this.base = base;
   }

   static PrefixedUnit create(final String name, final Unit unit) {
      // Stores the reduced base rather than the given unit, so prefixing a prefixed unit adds no
      // nesting. The cast requires register to hand back a PrefixedUnit.
      return (PrefixedUnit) register(new PrefixedUnit(name, toBase(unit)));
   }

   /**
    * Reduces a unit to base units: a {@link BaseUnit} is kept, a {@link PrefixedUnit} gives its base
    * and a {@link ProductUnit} is rebuilt from the base units of its elements.
    * 
    * @param unit the unit to reduce.
    * @return the reduced unit.
    * @throws UnsupportedOperationException for any other kind of unit.
    */
   private static Unit toBase(Unit unit) {

      // There are some kinds already right in place:
      //	- BaseUnit
      if (unit instanceof BaseUnit) {
      } else 
         //	- PrefixedUnit
         if (unit instanceof PrefixedUnit) {
            unit = ((PrefixedUnit) unit).base;
         }
         else
            //	- ProductUnit
            if (unit instanceof ProductUnit) {
               ProductUnit system = (ProductUnit)unit;
               Unit baseX = Unit.ONE;
               for (int i = 0; i < system.getElementCount(); ++i) {
                  ProductElement pe = system.getElement(i);
                  // Each element is reduced, raised to its power, then to its root, and multiplied
                  // in; an element with power 2 and root 1 contributes its base squared.
                  baseX = baseX.multiply(toBase(pe.getUnit()).pow(pe.getPow()).root(pe.getRoot()));
               }
               unit = baseX;
            } else {
               // Any other kind of unit cannot be prefixed.
               throw new UnsupportedOperationException("Unit: " + unit + " is not a system unit");
            }

      return unit;
   }

   /**
    * returns this
    * 
    * @return <code>this</code>
    */
   @Override
   public Unit getSystemUnit() {
      return this;
   }

   @Override
   int symbolHash() {
      return symbol.hashCode();
   }

   /**
    * Returns the base unit of the unit this one was prefixed from, according to {@link #toBase(Unit)}
    *
    * @return the unit representation containing only base units.
    */
   @Override
   Unit getBaseUnit() {
      return base.getBaseUnit();
   }

   @Override
   Scale getScale() {
      return base.getScale();
   }

   @Override
   public boolean equals(final Object o) {
      // Requires the very same base instance, not just an equal one, plus an equal symbol.
      return (this == o) || ((o instanceof PrefixedUnit) && (((PrefixedUnit) o).base == base) && ((PrefixedUnit) o).symbol.equals(symbol));
   }

}
