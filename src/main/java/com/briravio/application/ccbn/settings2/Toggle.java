/*
 * Reports a single on/off state through isEnabled.
 */
package com.briravio.application.ccbn.settings2;

public interface Toggle {
  boolean isEnabled();
}
