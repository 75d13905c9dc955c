package javax.unit;

/**
 * A fundamental unit as opposed to a {@link ProductUnit}
 *
 */
public class BaseUnit extends Unit {

   /**
    * getBaseUnit always yields this unit itself, and its scale is the identity, so no conversion
    * applies.
    */
   private Unit self = this;
   private Scale scale = Scale.IDENTITY;

   /**
    * requires a unique symbol for this unit.
    *
    * @param symbol of this unit.
    * @return the base unit created
    */
   public static BaseUnit create(final String symbol) {
      return (BaseUnit) register(new BaseUnit(symbol));
   }

   /**
    * use {@link #create(String)}.
    * {@inheritDoc}
    */
   protected BaseUnit(final String name) {
      super(name);
   }

   /**
    * returns this.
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

   @Override
   Unit getBaseUnit() {
      return self;
   }

   @Override
   Scale getScale() {
      return scale;
   }

   @Override
   public boolean equals(final Object o) {
      // Equality is by symbol alone, so two instances created with the same symbol are equal.
      return (o instanceof BaseUnit) && ((BaseUnit) o).symbol.equals(symbol);
   }

}
