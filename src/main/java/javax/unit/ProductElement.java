package javax.unit;

/**
 * A base unit raised to pow / root within a {@link ProductUnit}.
 */
public final class ProductElement {
   private final Unit unit;
   private final int pow;
   private final int root;

   ProductElement(final Unit unit, final int pow, final int root) {
      this.unit = unit;
      this.pow = pow;
      this.root = root;
   }

   public Unit getUnit() {
      return unit;
   }

   public int getPow() {
      return pow;
   }

   public int getRoot() {
      return root;
   }
}
