/*
 * Supplies the application's title, loads its properties and fills in a default push sound, and
 * lists the page and service components it is built from. Concrete subclasses supply the five
 * services through the abstract factory methods, which are called from createElementSpecs.
 */
package com.briravio.application.ccbn.base;

import com.briravio.application.ccbn.favorites2.PoiListPage;
import com.briravio.application.ccbn.favorites2.PoiPageRenderer;
import com.briravio.application.ccbn.route.RouteDispatcher;
import com.briravio.render.LanguageBundles;
import com.briravio.render.UrlBuilder;
import com.briravio.portal.config.ElementSpec;
import com.briravio.portal.config.MediaConfig;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.resource.GeoModel;

import java.io.InputStream;
import java.util.List;

abstract public class CcbnApplication extends MediaConfig {

  @Override
  public String getTitle() { return "ccbn"; }

  @Override
  public void load(InputStream inStream, InputStream overrideInStream, GeoModel model,
      List languageBundles, String description) {
    // The properties must be loaded first, because the getProperty call below reads from them.
    super.loadProperties(inStream, overrideInStream, model, languageBundles, description);
    LanguageBundles.setHandler(this);
    
    defaultSound = getProperty("defaultSoundForPush");
    // A missing or zero-length property both fall back to the built-in sound name.
    if (defaultSound == null || defaultSound.length() == 0) {
      defaultSound = "CuculusC.wav";
    }
  }

  @Override
  protected ElementSpec[] createElementSpecs() {
    // Each call builds a fresh array, creates new component instances and calls each factory
    // method once. The specs are not listed in numeric order.
    return new ElementSpec[] { 
        new ElementSpec(10, new PoiPageRenderer()),
        new ElementSpec(20, new PoiListPage()),

        new ElementSpec(30, createMainService()),
        new ElementSpec(141, createPoiService()), 
        new ElementSpec(150, createFilterService()),
        new ElementSpec(155, createItineraryService()),
        new ElementSpec(158, createNotificationService()),
        new ElementSpec(134, new RouteDispatcher()),              
    };
  }

  abstract protected UrlBuilder createMainService();
  abstract protected ViewFactory createPoiService();
  abstract protected ViewFactory createFilterService();
  abstract protected ViewFactory createItineraryService();
  abstract protected ViewFactory createNotificationService();
}
