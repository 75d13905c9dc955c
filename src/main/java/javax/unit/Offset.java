package javax.unit;

/**
 * The affine scale being offset by a fixed amount.
 *
 */
public final class Offset extends Scale {
   private final double amount;

   /**
    * Creats an new offset scale that applies an 
    * <code>value + amount</code> for a <code>value</code> when
    * {@link #apply(double)} is invoked.
    *
    * @param amount the amount to offset.
    */
   public Offset(double amount)
   {
       this.amount =  amount;
   }

   public double getAmount() {
        return amount;
    }

   @Override
   public final double apply(final double value) {
      return amount + value;
   }

   @Override
   public Scale compose(final Scale as) {
      // Two offsets merge by adding amounts, 2 and 3 giving 5; other scales form a composite.
      return (as instanceof Offset) ? new Offset(amount + ((Offset) as).getAmount()) : super.compose(as);
   }

   @Override
   public double derivative(final double ignore) {
      return 1.0;
   }

   @Override
   public Scale inverse() {
      return new Offset(-amount);
   }

   @Override
   public boolean isLinear() {
      // Reported non-linear even for amount 0, so any composite containing it is non-linear.
      return false;
   }

   @Override
   public boolean equals(final Object obj) {
      // Amounts are compared as floats, so values equal after rounding to float are equal,
      // matching hashCode.
      return obj instanceof Offset && Float.floatToIntBits((float)((Offset)obj).amount) == Float.floatToIntBits((float)amount);
   }

   @Override
   public int hashCode() {
      return Float.floatToIntBits((float)amount);
   }
}
