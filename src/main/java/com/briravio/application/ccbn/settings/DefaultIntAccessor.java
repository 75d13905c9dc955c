package com.briravio.application.ccbn.settings;

/**
 * The type Default int accessor.
 */
public class DefaultIntAccessor implements IntAccessor {
  /**
   * The value is static, so all instances share it, and setValue on one instance changes it for
   * all.
   */
  private static int defaultValue = 2000;
  public static int value = defaultValue;

  /**
   * Gets value.
   *
   * @return the value
   */
  @Override
  public int getValue() {
    return value;
  }

  /**
   * Sets value.
   *
   * @param value the value
   */
  @Override
  public void setValue(int value) {
    this.value = value;
  }

}
