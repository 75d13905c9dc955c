package javax.unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A product of base units with rational powers, and the scale from this unit to that product.
 */
public final class ProductUnit extends Unit {
   private final ProductElement[] elements;
   private final Scale scale;

   ProductUnit(final ProductElement[] elements, final Scale scale) {
      super(symbolOf(elements, scale));
      this.elements = elements;
      this.scale = scale;
   }

   private static String symbolOf(final ProductElement[] elements, final Scale scale) {
      final StringBuffer sb = new StringBuffer();
      if (scale != Scale.IDENTITY) {
         sb.append(scale.apply(1.0));
      }
      for (int i = 0; i < elements.length; i++) {
         sb.append(sb.length() == 0 ? "" : "*").append(elements[i].getUnit().symbol);
         if (elements[i].getPow() != 1 || elements[i].getRoot() != 1) {
            sb.append('^').append(elements[i].getPow());
            if (elements[i].getRoot() != 1) {
               sb.append('/').append(elements[i].getRoot());
            }
         }
      }
      return sb.length() == 0 ? "1" : sb.toString();
   }

   public int getElementCount() {
      return elements.length;
   }

   public ProductElement getElement(final int i) {
      return elements[i];
   }

   /** The base units a unit is made of. */
   static ProductElement[] elementsOf(final Unit unit) {
      if (unit instanceof BaseUnit) {
         return new ProductElement[] {new ProductElement(unit, 1, 1)};
      }
      if (unit instanceof ProductUnit) {
         return ((ProductUnit) unit).elements;
      }
      return elementsOf(unit.getBaseUnit());
   }

   private static int gcd(final int a, final int b) {
      return b == 0 ? Math.abs(a) : gcd(b, a % b);
   }

   /**
    * a^(ap/ar) * b^(bp/br): exponents of the same base unit add up, and the linear scales
    * multiply.
    */
   static Unit product(final Unit a, final int ap, final int ar, final Unit b, final int bp, final int br) {
      final List units = new ArrayList();
      final List pows = new ArrayList();
      final List roots = new ArrayList();
      final Object[][] parts = {{elementsOf(a), new int[] {ap, ar}}, {elementsOf(b), new int[] {bp, br}}};
      for (int k = 0; k < parts.length; k++) {
         final ProductElement[] es = (ProductElement[]) parts[k][0];
         final int[] e = (int[]) parts[k][1];
         for (int i = 0; i < es.length; i++) {
            int p = es[i].getPow() * e[0];
            int r = es[i].getRoot() * e[1];
            final int at = units.indexOf(es[i].getUnit());
            if (at >= 0) {
               final int p0 = ((Integer) pows.get(at)).intValue();
               final int r0 = ((Integer) roots.get(at)).intValue();
               p = p0 * r + p * r0;
               r = r0 * r;
               units.remove(at);
               pows.remove(at);
               roots.remove(at);
            }
            final int g = gcd(p, r);
            if (p != 0) {
               units.add(es[i].getUnit());
               pows.add(Integer.valueOf(p / g));
               roots.add(Integer.valueOf(r / g));
            }
         }
      }
      final ProductElement[] result = new ProductElement[units.size()];
      for (int i = 0; i < result.length; i++) {
         result[i] = new ProductElement((Unit) units.get(i), ((Integer) pows.get(i)).intValue(), ((Integer) roots.get(i)).intValue());
      }
      Arrays.sort(result, new Comparator<ProductElement>() {
         public int compare(final ProductElement x, final ProductElement y) {
            return x.getUnit().symbol.compareTo(y.getUnit().symbol);
         }
      });
      final double factor = Math.pow(Math.pow(a.getScale().derivative(0.0), ap), 1.0 / ar)
            * Math.pow(Math.pow(b.getScale().derivative(0.0), bp), 1.0 / br);
      return new ProductUnit(result, factor == 1.0 ? Scale.IDENTITY : new Multiplier(factor));
   }

   @Override
   public Unit getSystemUnit() {
      return getBaseUnit();
   }

   @Override
   int symbolHash() {
      return symbol.hashCode();
   }

   @Override
   Unit getBaseUnit() {
      if (elements.length == 1 && elements[0].getPow() == 1 && elements[0].getRoot() == 1) {
         return elements[0].getUnit();
      }
      return scale == Scale.IDENTITY ? this : new ProductUnit(elements, Scale.IDENTITY);
   }

   @Override
   Scale getScale() {
      return scale;
   }

   @Override
   public boolean equals(final Object o) {
      // Equal by the symbol, which spells out the elements and the scale.
      return (o instanceof ProductUnit) && ((ProductUnit) o).symbol.equals(symbol);
   }
}
