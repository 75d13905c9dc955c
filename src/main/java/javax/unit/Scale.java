package javax.unit;

import java.io.Serializable;

/**
 * allows to scale or offset a value.
 *
 */
public abstract class Scale implements Serializable {
   /**
    * static singleton instance of a scale that does nothing, the safe
    * {@link #apply(double)} value.
    *
    */
   public final static Scale IDENTITY = new IdentityScale(null);

   protected Scale() {
   }

   /**
    * applies the scaler on the value.
    *
    * @param x the value to scale.
    * @return the scaled value.
    */
   public abstract double apply(double x);

   /**
    * returns a scale that first scales by the argument and then by this scale.
    *
    * @param as the scale to compose before this one.
    * @return a new scale composed from this and the one given.
    */
   public Scale compose(final Scale as) {
      // The argument runs first: compose(as).apply(x) equals apply(as.apply(x)). Only the IDENTITY
      // instance itself is skipped.
      return (as == IDENTITY) ? this : new CompositeScale(as, this, null);
   }

   /**
    * returns the derivative of this scale.
    *
    * @param x the value to derivate to.
    * @return the derivative in x.
    */
   public abstract double derivative(double x);

   /**
    * reverses this scale such that <code>apply(inverse(i)) = i</code>
    *
    * @return the inverse scale.
    */
   public abstract Scale inverse();

   /**
    * Checks if this scale implements a linear equation.
    *
    * @return true if this scale is linear.
    */
   public abstract boolean isLinear();

   @Override
   public boolean equals(final Object p) {
      boolean rv = false;
      if (p instanceof Scale) {
         final Scale x = (Scale) p;
         // Linear scales are equal when their slopes at 0 match as floats, so any linear scale
         // with slope 6 equals a Multiplier of 6. Non-linear scales are never equal by this rule.
         rv = this.isLinear() && x.isLinear() && (Float.floatToIntBits((float)this.derivative(0.0)) == Float.floatToIntBits((float)x.derivative(0.0)));
      }
      return rv;
   }

   @Override
   public int hashCode() {
      // Hashes the slope at 0 the same way, matching the equality above for linear scales.
      return Float.floatToIntBits((float)derivative(0.0));
   }
}
