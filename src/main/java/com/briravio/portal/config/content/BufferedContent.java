/*
 * Exposes a shared StringBuffer as a NamedView whose name is the buffer's current text, so
 * anything appended to the buffer later shows up in getName.
 */
package com.briravio.portal.config.content;

import com.briravio.portal.config.NamedView;

public class BufferedContent extends NamedView {
  protected String name = null;
  protected StringBuffer buffer;

  public BufferedContent(StringBuffer buffer) {
    super(null);
    this.buffer = buffer;
  }

  @Override
  public String getName() {
    return buffer.toString();
  }

  public int length() {
    return buffer.length();
  }

  public StringBuffer getBuffer() {
    return buffer;
  }
}
