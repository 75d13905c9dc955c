package com.briravio.application.ccbn.status;

/**
 * The interface Status check.
 */
public interface StatusCheck {
  /**
   * Is enabled boolean.
   *
   * @return the boolean
   */
  boolean isEnabled();
}
