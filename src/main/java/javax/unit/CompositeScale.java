/*
 * Chains two scales so that a value passes through inner and then outer, which is the form
 * Scale.compose builds.
 */
package javax.unit;

/**
 * Unites two scale instances to for a composed scale
 *
 */
final class CompositeScale extends Scale {
   private final Scale inner;
   private final Scale outer;

   private CompositeScale(Scale inner, Scale outer) {
      this.inner = inner;
      this.outer = outer;
   }

   CompositeScale(Scale inner, Scale outer, ConstructorTag tag) {
      this(inner, outer);
   }

   @Override
   public double apply(double v) {
       return this.outer.apply(this.inner.apply(v));
   }

   @Override
   public double derivative(double v) {
      // Chain rule: with an inner multiplier of 2 and an outer one of 3, the derivative is 2 times
      // 3, which is 6 at any point.
      double i = this.inner.derivative(v);
      double i_ = this.outer.derivative(this.inner.apply(v));
      return i * i_;
   }

   @Override
   public Scale inverse() {
      // The inverse undoes outer first, so the inverted outer becomes the new inner.
      return new CompositeScale(this.outer.inverse(), this.inner.inverse());
   }


   @Override
   public boolean isLinear() {
      return this.inner.isLinear() && this.outer.isLinear();
   }

   @Override
   public boolean equals(final Object p) {
      // Two composites are equal when Scale's linear-slope test holds or when both parts match
      // pairwise.
      return super.equals(p) || ((p instanceof CompositeScale) && (((CompositeScale) p).inner.equals(this.inner)) && (((CompositeScale) p).outer.equals(this.outer)));
   }
}
