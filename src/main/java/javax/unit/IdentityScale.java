/*
 * A scale that returns its input unchanged; Scale.IDENTITY holds the instance built through the
 * tag constructor.
 */
package javax.unit;

final class IdentityScale extends Scale {

   private IdentityScale() {
   }

   IdentityScale(ConstructorTag tag) {
      this();
   }

   @Override
   public double apply(double in) {
      return in;
   }

   @Override
   public Scale compose(final Scale scale) {
      // Composing with the identity yields the other scale itself, with no wrapper.
      return scale;
   }

   @Override
   public double derivative(double iAmount) {
      return 1.0;
   }

   @Override
   public Scale inverse() {
      return this;
   }

   @Override
   public boolean isLinear() {
      return true;
   }
}
