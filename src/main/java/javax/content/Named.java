package javax.content;

/**
 * Supplies a service locator (javax.a.c) name and a text label; DelegatingObject forwards both.
 */
public interface Named {
   public javax.a.c getName();

   public String getLabel();
}
