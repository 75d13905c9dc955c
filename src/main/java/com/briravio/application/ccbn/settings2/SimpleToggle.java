/*
 * Holds a boolean fixed at construction. The false initializer is always replaced by the
 * constructor argument.
 */
package com.briravio.application.ccbn.settings2;

public class SimpleToggle implements Toggle {
  private boolean enabled = false;
  
  public SimpleToggle(boolean aValue) {
    enabled = aValue;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }
}
