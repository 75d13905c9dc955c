/*
 * Loads the properties file for one locale's language, preferring a file under the owner's base
 * path and falling back to a resource from the owner's geo model, and serves key lookups from it.
 */
package com.briravio.portal.config;

import com.briravio.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LanguageBundle
{
  protected Properties properties = null;
  final AbstractConfig owner;

  protected LanguageBundle(AbstractConfig owner, Locale locale)
  {
    this.owner = owner;
    InputStream input = null;
    this.properties = new Properties();

    // Only the language is used, upper-cased, so French in any region reads
    // "LanguageBundle_FR.properties".
    String propertyName = "LanguageBundle_" + locale.getLanguage().toUpperCase(Locale.US) + ".properties";

    try
    {
      // A bundle under the base path takes precedence over the bundled resource
      if (owner.basePath != null) {
        String path = owner.basePath + "/conf/lang/" + propertyName;
        if (new File(path).exists()) {
          input = new FileInputStream(path);
        }

      }

      if (input == null) {
        input = owner.geoModel.openStream("/" + propertyName);
      }

      // On a read failure the trace is printed and properties keeps only what was read, so a
      // missing lookup returns null and translate returns the key.
      this.properties.load(input); } catch (IOException e) {
      e.printStackTrace();
      return;
    } finally {
      StreamUtils.close(input);
    }
  }

  public String lookup(String key)
  {
    if (this.properties == null) {
      throw new IllegalStateException("Language resource text not available for look and feel ");
    }

    String entry = null;
    try
    {
      entry = this.properties.getProperty(key);
    } catch (Exception ex) {
      System.err.println(key);
    }

    return entry;
  }
}
