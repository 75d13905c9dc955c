package javax.unit;

/**
 * A named unit.
 * 
 *
 */
public abstract class NamedUnit extends Unit {
   /**
    * Package-private, so only classes in this package can subclass it.
    */
   NamedUnit(String symbol) {
      super(symbol);
   }
}
