/*
 * Contract for portal configuration: loading from property streams and a geo model, property and
 * boolean lookups, per-locale translation, element and view factory lookup, title and default
 * sound.
 */
package com.briravio.portal.config;

import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.resource.GeoMap;
import com.briravio.portal.resource.GeoModel;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public abstract interface PortalConfig
{
  public abstract ParamContainer findElement(String paramString);

  public abstract ViewFactory getViewFactory(int paramInt);

  public abstract String getTitle();

  public abstract String translate(String paramString, Locale paramLocale);

  /**
   * AbstractConfig reads the base properties, then the overrides, then keeps the model, entries
   * and base path.
   */
  public abstract void load(InputStream paramInputStream1, InputStream paramInputStream2, GeoModel paramGeoModel, List paramList, String paramString);

  public abstract String getProperty(String paramString);

  public abstract boolean getBoolean(String paramString);

  public abstract String getPropertyOrEmpty(String paramString);

  public abstract GeoMap getGeoMap();

  public abstract String getDefaultSound();
}
