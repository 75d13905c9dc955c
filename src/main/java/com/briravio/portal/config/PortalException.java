/*
 * Checked portal exception carrying an integer code, zero unless given, and an optional cause held
 * in its own field.
 */
package com.briravio.portal.config;

import java.io.PrintStream;

public class PortalException extends Exception
{
  protected int code = 0;
  private Throwable cause = null;

  public PortalException(int code)
  {
    this.code = code;
  }

  public PortalException(int code, String msg) {
    super(msg);
    this.code = code;
  }

  public PortalException(Throwable cause) {
    this.cause = cause;
  }

  public void printStackTrace()
  {
    printStackTrace(System.err);
  }

  /**
   * Prints this exception, its trace, then the cause's trace after "Caused by", all while holding
   * the stream's lock.
   */
  public void printStackTrace(PrintStream s) {
    synchronized (s) {
      s.println(this);
      super.printStackTrace(s);

      if (this.cause != null) {
        s.println("Caused by");
        this.cause.printStackTrace(s);
      }
    }
  }
}
