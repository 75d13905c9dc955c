package javax.content;

import java.io.Serializable;

/**
 * A convenience class used in the implementation of delegation style
 *
 */
public abstract class DelegatingObject implements Serializable, Named {

   /**
    * Not serialized; a deserialized object has no delegate until setDelegate is called again.
    */
   private transient Named delegate;

   /**
    * Sets the delegate for this object.
    * 
    * @param delegate
    *            the delegate for this object.
    * @see #getDelegate
    */
   public void setDelegate(final Named delegate) {
      this.delegate = delegate;
      // Runs after the field is assigned, so the hook sees the new delegate, null included.
      onAttach();
   }

   public void onAttach() {
   }

   public void onDetach() {
   }

   /**
    * Returns the delegate for this object.
    * 
    * @return the delegate for this object.
    * @see #setDelegate
    */
   public Named getDelegate() {
      return delegate;
   }

   // -----------------------------------------------------------------------------------
   // Interface Named
   // -----------------------------------------------------------------------------------

   @Override
   public javax.a.c getName() {
      // Throws NullPointerException while no delegate is set.
      return getDelegate().getName();
   }

   @Override
   public String getLabel() {
      return delegate.getLabel();
   }
}
