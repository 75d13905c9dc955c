package com.briravio.render;

import com.briravio.portal.config.PortalConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Utility class for language bundle maintenance.
 */
public class LanguageBundles {
    
    /**
     * This is the instance that the static lookups use. cache keeps earlier instances keyed by
     * locale.
     */
    private static LanguageBundles instance = null;
    
    private static Map cache = null;
    
    private static PortalConfig handler = null;
    
    /** Locale of this bundle. */
    private Locale locale = null;
    
    /** Index of <code>locale</code> in the list of locales. */
    private int index = -1;
    
    private PortalConfig currentHandler = null;
    
    private ResourceBundle bundle = null;
    
    private Properties properties = null;
    
    private String language = null;
    
    
    /** Establishes the current context. */
    public static LanguageBundles init(Locale locale, List locales, String name, InputStream stream){
        // A locale not found in locales gets index 0.
        int idx = 0;
        for (int i = 0; i < locales.size(); i++) {
            if (locales.get(i).equals(locale)) {
                idx=i;
                break;
            }
        }
        
        // The same locale returns the existing instance and ignores name and stream. A different
        // locale builds a new one and caches both.
        if(instance == null){
            instance = new LanguageBundles(idx,locale,name,stream);
        }else if(!instance.locale.equals(locale)){
            if(cache == null)
                cache = new HashMap();
            cache.put(instance.locale,instance);
            instance = new LanguageBundles(idx,locale,name,stream);
            cache.put(instance.locale,instance);
        }
        return instance;
    }
    
    /**
    Loads the properties from the stream and the resource bundle for the locale.
    */
    private LanguageBundles(int index, Locale locale, String name, InputStream stream){
        
        // The handler is captured here; setHandler updates it later.
        currentHandler = handler;
        
        this.index = index;
        
        if(locale == null)
            throw new NullPointerException("locale is null");
        
        this.locale = locale;
        // Locale.US keeps the upper-casing independent of the default locale, so "fr" always
        // becomes "FR".
        this.language = locale.getLanguage().toUpperCase(Locale.US);
        
        // A null stream leaves properties null. A load failure is printed and leaves properties as
        // far as they were read.
        if(stream != null){
            try {
                properties = new Properties();
                properties.load(stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // A missing bundle leaves bundle null, and lookups then skip it.
        try{
            bundle = ResourceBundle.getBundle(name+"LanguageBundle",locale);
        }catch(MissingResourceException mre){}
        
    }
    
      /**
       * Returns the filename of the bundle which handles the language with code 
       * <code>languageCode</code>.
       * @param languageCode the upper-case language code of the Locale (ie : EN, FR, UR, DE, IT, ...)
       * @return the bundle filename
       */
    public static String bundleFileName(String languageCode) {
        // "FR" gives "LanguageBundle_FR.properties".
        StringBuffer buf = new StringBuffer();
        buf.append("LanguageBundle_");
        buf.append(languageCode);
        buf.append(".properties");
        return buf.toString();
    }
    
      /**
       * Returns the filename of the bundle which handles the given <code>locale</code>.
       * @param locale the given locale
       * @return the bundle filename
       */
    public static String bundleFileNameFor(Locale locale) {
        return bundleFileName(locale.getLanguage().toUpperCase(Locale.US));
    }
    
    /**
     * The order is handler, then properties, then bundle, then def. A handler or property value
     * equal to the key counts as untranslated.
     */
    public static String getString(String key, String def) {
        if (instance == null) {
          return def;
        }
        
        String value2 = instance.currentHandler == null ? null : instance.currentHandler.translate(key, instance.locale);
        if (value2 != null && !(value2.equals(key))) return value2;
        
        try {
          if (instance.properties != null) {
              String value0 = instance.properties.getProperty(key);
              if (value0 != null && !(value0.equals(key))) return value0;
          }
        }catch (Exception e){System.err.println(key);}
        
        try {
          if (instance.bundle != null) {
              String value1 = instance.bundle.getString(key);
              if (value1 != null) return value1;
          }
        }catch (Exception e){System.err.println(key);}
      
        return def;
    }
    /**
     * Returns the currently used Locale instance.
     */
    public static Locale getLocale(){
        // Throws until init has been called at least once.
        if(instance == null)
            throw new IllegalStateException("Language not available.");
        return instance.locale;
    }
    
    /**
     * The new handler goes to the current instance and to all cached ones; instances built later
     * take it from the static field.
     */
    public static void setHandler(PortalConfig localizationHandler){
        handler = localizationHandler;
        if(instance != null)
            instance.currentHandler = localizationHandler;
        if(cache == null || cache.size() == 0)
            return;
        Iterator it = cache.values().iterator();
        while(it.hasNext()){
            ((LanguageBundles)it.next()).currentHandler = localizationHandler;
        }
    }
    /**
       Returns the selected language This method returns null, if no active
       language can be found.
     */
    public static String getLanguage() {
        return instance == null ? null : instance.language;
    }
    
    /**
       Version of getString with a default value which is the key itself. This
       method should be used for converting keys into displayble strings.
     */
    public static String lookup(String key) {
        return getString(key, key);
    }
    
    
    /**
     * The second-to-last path segment is replaced by the language: "/img/EN/logo.png" with FR
     * becomes "/img/FR/logo.png". filename must be non-empty.
     */
    public static String localizePath(String filename) {
        StringBuffer buf = new StringBuffer(filename.length());
        if (filename.charAt(0) != '/') 
          buf.append("/");
        // Without a language, the path is returned unchanged apart from a leading '/'.
        if (instance == null || instance.language == null) {
          // no instance => we return a 'blank' filename
          buf.append(filename);
        } else {
          // With an instance, filename must contain '/', or the substring call throws.
          int pos = filename.lastIndexOf("/");
          buf.append(filename.substring(0, filename.substring(0,pos).lastIndexOf("/")+1));
          buf.append(instance.language);
          buf.append(filename.substring(pos));
        }
        return buf.toString();
    }
}
