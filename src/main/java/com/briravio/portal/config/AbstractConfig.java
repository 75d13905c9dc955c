/*
 * Base portal configuration that load fills from a base and an override properties stream, an
 * optional geo model, an entry list and a base path. Property lookups read the override set before
 * the base set. Translations come from per-locale language bundles that are created on first use
 * and cached. View factories are registered by element id from the specs a subclass returns, and
 * load must run before translate.
 */
package com.briravio.portal.config;

import com.briravio.portal.config.registry.ElementRegistry;
import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.resource.GeoMap;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.properties.PropertiesIconSet;
import com.briravio.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public abstract class AbstractConfig
  implements PortalConfig
{
  protected GeoModel geoModel;
  protected String basePath;
  protected Properties baseProperties;
  protected Properties overrideProperties;
  protected PropertiesIconSet geoLayer;
  protected List entries;
  protected int[] elementIds;

  /**
   * Locale to LanguageBundle cache; loadProperties creates it, so translate needs load to have
   * run.
   */
  protected Map localeBundles;
  protected String defaultSound = null;
  protected ElementRegistry elementRegistry = new ElementRegistry();

  protected AbstractConfig()
  {
  }

  public ParamContainer findElement(String elementName)
  {
    // No element is known at this level; subclasses such as MediaConfig override the lookup.
    return null;
  }

  protected LanguageBundle createBundle(Locale locale)
  {
    return new LanguageBundle(this, locale);
  }

  public ViewFactory getViewFactory(int type)
  {
    return (ViewFactory)this.elementRegistry.get(type);
  }

  /**
   * Returns the bundle text for key, or key itself when locale is null or the bundle lacks it;
   * e.g. a missing key "title" comes back as "title".
   */
  public String translate(String key, Locale locale)
  {
    if (locale != null) {
      LanguageBundle bundle = (LanguageBundle)this.localeBundles.get(locale);

      if (bundle == null) {
        bundle = createBundle(locale);
        this.localeBundles.put(locale, bundle);
      }

      String value = bundle.lookup(key);
      if (value != null) {
        key = value;
      }
    }

    return key;
  }

  public void load(InputStream baseProps, InputStream overrideProps, GeoModel map, List entries, String basePath)
  {
    loadProperties(baseProps, overrideProps, map, entries, basePath);
  }

  /**
   * Override properties are read first, so a key present in both resolves to its override value,
   * as the icons do. The base set fills the missing keys.
   */
  public String getProperty(String key)
  {
    String value = null;

    if (this.overrideProperties != null) {
      value = this.overrideProperties.getProperty(key);
      if (value != null) {
        return value;
      }
    }
    if (this.baseProperties != null) {
      value = this.baseProperties.getProperty(key);
    }
    return value;
  }

  protected void loadProperties(InputStream baseProps, InputStream overrideProps, GeoModel map, List entries, String basePath)
  {
    this.geoModel = map;
    this.basePath = basePath;
    this.localeBundles = new HashMap();
    this.entries = entries;

    // A failed read of either stream is ignored and keeps whatever keys were read; the stream is
    // closed either way.
    this.baseProperties = new Properties();
    try {
      this.baseProperties.load(baseProps); } catch (IOException next) {
    } finally {
      StreamUtils.close(baseProps);
    }
    this.overrideProperties = new Properties();
    try {
      this.overrideProperties.load(overrideProps); } catch (IOException next) {
    } finally {
      StreamUtils.close(overrideProps);
    }

    if (this.geoModel != null) {
      // Icons come from the base set first, then the override set is loaded over them.
      this.geoLayer = new PropertiesIconSet(this.geoModel, this.baseProperties);
      this.geoLayer.loadIcons(this.geoModel, this.overrideProperties);
    }

    // Each spec's id is kept in order; only specs with a view are registered as factories under
    // that id.
    ElementSpec[] specs = createElementSpecs();
    if (specs != null) {
      this.elementIds = new int[specs.length];
      for (int i = 0; i < this.elementIds.length; i++) {
        this.elementIds[i] = specs[i].id;
        if (specs[i].view != null) {
          this.elementRegistry.put(this.elementIds[i], specs[i].view);
        }
      }
    }

    // A missing or empty value falls back to the built-in sound file name.
    this.defaultSound = getProperty("defaultSoundForPush");
    if ((this.defaultSound == null) || (this.defaultSound.length() == 0))
      this.defaultSound = "CuculusC.wav";
  }

  protected abstract ElementSpec[] createElementSpecs();

  public boolean getBoolean(String name)
  {
    String value = getProperty(name);
    // Only a case-insensitive "true" gives true; "yes", "1" or a missing key give false.
    return value == null ? false : value.equalsIgnoreCase("true");
  }

  public String getPropertyOrEmpty(String name)
  {
    String value = getProperty(name);
    return value == null ? "" : value;
  }

  public GeoMap getGeoMap()
  {
    return this.geoModel;
  }

  public String getDefaultSound()
  {
    return this.defaultSound;
  }
}
