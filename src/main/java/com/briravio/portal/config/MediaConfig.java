/*
 * Configuration that, after the base loading, registers the diaporama and panorama parameter sets
 * under their names and serves copies of them by name.
 */
package com.briravio.portal.config;

import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.resource.GeoModel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaConfig extends AbstractConfig
{
  protected Map views = new HashMap();

  public ParamContainer findElement(String name)
  {
    if (name == null) {
      return null;
    }

    // Views are registered without the ".swf" extension
    String key = name.endsWith(".swf") ? name.substring(0, name.length() - ".swf".length()) : name;

    ParamContainer container = (ParamContainer)this.views.get(key);

    // Hands out the result of copy() rather than the stored template; unknown names give null.
    return container == null ? null : container.copy();
  }

  protected void loadProperties(InputStream baseProps, InputStream overrideProps, GeoModel map, List entries, String basePath)
  {
    super.loadProperties(baseProps, overrideProps, map, entries, basePath);

    ParamContainer container = new DiaporamaView();
    this.views.put(container.getName(), container);

    container = new PanoramaView();
    this.views.put(container.getName(), container);
  }
}
