package javax.unit;

import java.util.HashMap;
import java.util.Map;

/**
 * A unit of measure. getScale converts a value in this unit into its base unit.
 */
public abstract class Unit {
   /** The dimensionless unit. */
   public final static Unit ONE = new ProductUnit(new ProductElement[0], Scale.IDENTITY);

   private static final Map registry = new HashMap();

   protected final String symbol;

   protected Unit(final String symbol) {
      this.symbol = symbol;
   }

   /**
    * Records the unit under its symbol and hands back the same instance.
    */
   static Unit register(final Unit unit) {
      synchronized (registry) {
         registry.put(unit.symbol, unit);
      }
      return unit;
   }

   public abstract Unit getSystemUnit();

   abstract int symbolHash();

   abstract Unit getBaseUnit();

   abstract Scale getScale();

   /**
    * The scale from this unit to another: this unit's scale, then the inverse of the other's.
    *
    * @throws UnitException when their system units differ.
    */
   public Scale getScaleTo(final Unit other) {
      if (!getSystemUnit().equals(other.getSystemUnit())) {
         throw new UnitException(this + " cannot be converted to " + other);
      }
      return other.getScale().inverse().compose(getScale());
   }

   /** This unit multiplied by a factor: foot is metre.times(0.3048). */
   public Unit times(final double factor) {
      return new ProductUnit(ProductUnit.elementsOf(this), getScale().compose(new Multiplier(factor)));
   }

   /** This unit shifted by an amount added first: °F is rankine.plus(459.67). */
   public Unit plus(final double amount) {
      return new ProductUnit(ProductUnit.elementsOf(this), getScale().compose(new Offset(amount)));
   }

   public Unit multiply(final Unit other) {
      return ProductUnit.product(this, 1, 1, other, 1, 1);
   }

   public Unit divide(final Unit other) {
      return ProductUnit.product(this, 1, 1, other, -1, 1);
   }

   public Unit pow(final int n) {
      return ProductUnit.product(this, n, 1, ONE, 1, 1);
   }

   public Unit root(final int n) {
      return ProductUnit.product(this, 1, n, ONE, 1, 1);
   }

   @Override
   public int hashCode() {
      return symbolHash();
   }

   @Override
   public String toString() {
      return symbol;
   }
}
