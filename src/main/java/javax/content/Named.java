package javax.content;

/**
 * Supplies a ServiceLocator name and a text label; DelegatingObject forwards both.
 */
public interface Named {
   public ServiceLocator getName();

   public String getLabel();
}
