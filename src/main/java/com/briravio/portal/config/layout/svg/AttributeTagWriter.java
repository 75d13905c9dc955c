/*
 * Tag writer that returns content unwrapped and inserts attributes by splicing a space, then
 * prefix, key and suffix text, just before the last tag end of a markup string.
 */
package com.briravio.portal.config.layout.svg;

public class AttributeTagWriter implements TagWriter {
  private String prefix;
  private String suffix;

  public AttributeTagWriter(String prefix, String suffix) {
    this.prefix = prefix;
    this.suffix = suffix;
  }

  @Override
  public String wrap(String content) {
    return content;
  }

  @Override
  public String addIndexedAttribute(String name, int cluster, String content) {
    if (name != null) {
      StringBuffer inBuffer = new StringBuffer();
      inBuffer.append(content);
      // Only content containing "/>" gains the indexed attribute; otherwise it comes back
      // unchanged. Example: content "<g/>", prefix "a=", empty suffix, name "n" and cluster 3 give
      // "<g a=n:3/>".
      int beginClosingTag = inBuffer.lastIndexOf("/>");
      if (beginClosingTag != -1) {
        inBuffer.replace(beginClosingTag, inBuffer.length(),"");
        inBuffer.append(" ");
        inBuffer.append(prefix);
        inBuffer.append(name);
        inBuffer.append(":");
        inBuffer.append(cluster);
        inBuffer.append(suffix);
        inBuffer.append("/>");
      }
      return inBuffer.toString();
    } else {
      return content;
    }
  }

  @Override
  public String addAttribute(String key, String content) {
    StringBuffer inBuffer = new StringBuffer();
    inBuffer.append(content);
    int beginClosingTag = inBuffer.lastIndexOf(">");
    // A self-closing end stays "/>", any other end becomes ">". The content must contain '>':
    // otherwise the replace start is -1 and StringBuffer.replace throws
    // StringIndexOutOfBoundsException.
    String closing = beginClosingTag > 0 && inBuffer.charAt(beginClosingTag - 1) == '/' ? "/>" : ">";
    inBuffer.replace(beginClosingTag + 1 - closing.length(), inBuffer.length(),"");
    inBuffer.append(" ");
    inBuffer.append(prefix);
    inBuffer.append(key);
    inBuffer.append(suffix);
    inBuffer.append(closing);
    return inBuffer.toString();
  }
}
