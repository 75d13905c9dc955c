/*
 * Operations that return markup text with content wrapped, or with an attribute added, plain or
 * indexed.
 */
package com.briravio.portal.config.layout.svg;

public interface TagWriter {
  public String wrap(String inContent);
  public String addAttribute(String key, String inContent);
  public String addIndexedAttribute(String name, int cluster, String inContent);
}
