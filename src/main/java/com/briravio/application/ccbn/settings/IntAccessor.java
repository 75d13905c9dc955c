package com.briravio.application.ccbn.settings;

/**
 * The interface Int accessor.
 */
public interface IntAccessor {
  /**
   * Gets value.
   *
   * @return the value
   */
  int getValue();

  /**
   * Sets value.
   *
   * @param value the value
   */
  void setValue(int value);
}
