/*
 * Renders the page of one ifoi at a chosen level. handleRequest takes the id from the request
 * parameter or, failing that, the attribute, and reads the level from category. buildCategoryPage
 * then finds the document, resolves a missing level, checks an optional access rule and asks
 * createLayerPage for the view. createLayerPage chooses a view factory through pickLayer and
 * renders through renderPage, so subclasses can override those steps. A refused access rule yields
 * an empty response and any exception the error message, all between beginWork and endWork.
 */
package com.briravio.application;

import com.briravio.render.LanguageBundles;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.Responder;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.NamedView;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.ParameterList;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.PortalException;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.config.map.layers.Layer;
import com.briravio.portal.context.CodedException;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.data.model.PageRef;
import com.briravio.portal.tree.Document;
import com.briravio.portal.history.HistoryNav;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.sequencer.TaskSequencer;

import java.util.Locale;
import java.util.Map;

/**
 * Renders the page of the ifoi given by the "id" parameter (or attribute),
 * for the optional "category" parameter.
 * Writes an empty page when the category is not allowed, and
 * an error message when the page cannot be built.
 */
public class IfoiLinkPage extends ErrorReportingPage {

  /**
   * An existing document gives its own level; without one, the id is looked up again and its child
   * count is used, and an unknown id becomes CodedException with code 2.
   */
  protected int resolveLevel(javax.a.c locator, String idOfi, LookupResult lookup, Document node) throws CodedException {
    int level = -1;
    if (node != null) level = node.getLevel();
    else {
      try {
        level = lookup.getDocument(idOfi).getChildCount();
      } catch (InfoNotFoundException e) {
        throw new CodedException(2, e);
      }
    }
    return level;
  }

  /**
   * Null, empty or unknown ids all yield null instead of an exception.
   */
  protected Document lookupLocation(javax.a.c locator, String idOfi, LookupResult lookup) {
    Document location;
    try {
      location = idOfi == null || idOfi.length() <= 0 ? null : lookup.getDocument(idOfi);
    }
    catch (InfoNotFoundException e) {
      location = null;
    }
    return location;
  }

  protected RequestContext createMapContext(PortalConfig config, PageRef page, GeoModel geoModel, LookupResult lookup, ModelHandle model, PortalServices services, Map parameters, javax.a.c root) {
    return new ParameterList(new Object[] { config, page, geoModel, lookup, model, services, parameters });
  }

  protected ViewFactory pickLayer(PortalConfig config, int[] ids, RequestContext context) {
    return config.getViewFactory(ids[0]);
  }

  protected PageResponse renderPage(Document node, ViewFactory vf, RequestContext context, javax.a.c locator) throws PortalException {
    return vf.createView(node, context);
  }

  /**
   * Throws CodedException 5 when the page at this level has no types, and wraps any
   * PortalException from building the context or rendering as CodedException 10.
   */
  protected PageResponse createLayerPage(javax.a.c root, PortalServices services, LookupResult lookup, int level, Map parameters, Document node) throws CodedException {
    PageRef page = lookup.getModel().getPage(level);
    int[] layerIds = page.getTypes();
    if (layerIds == null || layerIds.length<1) 
      throw new CodedException(5);

    PageResponse response;
    RequestContext context;
    ViewFactory vf;
    try {
      PortalConfig config = (PortalConfig)services.get(PortalKeys.PORTAL_CONFIG);
      
      Object value = parameters.get("lang");
      // Defaults lang to the bundle locale's language in upper case, e.g. "fr" becomes "FR";
      // Locale.US keeps the case mapping independent of the default locale. This writes into the
      // caller's parameter map.
      if (value == null) parameters.put("lang", LanguageBundles.getLocale().getLanguage().toUpperCase(Locale.US));

      context = createMapContext(config, page, (GeoModel)services.get(PortalKeys.GEO_MODEL), lookup, lookup.getModel(), services, parameters, root);
      vf = pickLayer(config, layerIds, context);
      response = renderPage(node, vf, context, root);
    } catch (PortalException e) {
      throw new CodedException(10, e);
    }
    return response;
  }

  protected NamedView buildCategoryPage(javax.a.c root, PortalServices services, String idOfi, LookupResult lookup, int level, Map parameters) throws CodedException {
    Document node = lookupLocation(root, idOfi, lookup);
    // -1 means the category was absent or not a number.
    if (level == -1) level = resolveLevel(root, idOfi, lookup, node);
    
    String rule = (String)parameters.get(Layer.ACCESS_KEY);
    if (rule != null && rule.length() != 0) {
      // The page is left empty only when a non-empty access rule is given and refused, after the
      // current url is pushed into the history.
      if (!isCategoryAllowed(rule, node, level, services, root)) {
        // add the current url to the history
        HistoryNav.addUrl(root, HistoryNav.currentUrl(root), 1);
        return null;    // display empty
      }
    }

    NamedView response = (NamedView)createLayerPage(root, services, lookup, level, parameters, node);
    return response;
  }

  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) {
    javax.a.c root = a_();
    Responder responder = (Responder)root.a(PortalKeys.RESPONDER);
    TaskSequencer seq = (TaskSequencer)root.a(PortalKeys.TASK_SEQUENCER);
    LookupResult lookup = (LookupResult)root.a(PortalKeys.LOOKUP_RESULT);
    PortalServices services = (PortalServices)root.a(PortalKeys.PORTAL_SERVICES);
    
    try {
      seq.beginWork();

      // the ifoi id comes either from the request parameters or from
      // the request attributes.
      String idOfi = input.b("id");
      if (idOfi == null) idOfi = (String)input.a("id");

      String heightVal = input.b("category");
      int level = -1;
      if (heightVal != null) {
        // A non-numeric category such as "abc" is ignored and leaves the level at -1, so the level
        // is then resolved from the document.
        try { level = Integer.valueOf(heightVal); } catch (NumberFormatException e) {}
      }
      Map parameters = collectParameters(input);
      
      try {
        HtmlPageResponse response = (HtmlPageResponse)buildCategoryPage(root, services, idOfi, lookup, level, parameters);
        if (response != null)
          responder.write(output, response);
        else
          responder.write(output, "");
      }
      catch (Exception e) {
        e.printStackTrace();
        responder.writeError(output, LanguageBundles.lookup("error.link.to.ifoi.not.available"));
      }
    }
    finally {
      seq.endWork();
    }
  }
  
  /**
   * Refuses only when settings exist and the rule is the finest or coarsest rule whose check
   * rejects the level; any other rule, or missing settings, allows.
   */
  protected boolean isCategoryAllowed(String accessRule, Document node, int level, PortalServices services, javax.a.c locator) {
    boolean isAllowed = true;
    
    PortalSettings settings = (PortalSettings)services.get(PortalKeys.PORTAL_SETTINGS);
    if (settings != null) { // may be null
      if (Layer.FINEST_RULE.equals(accessRule)) {
        if (!settings.allowsFine(level)) isAllowed = false;
      }
      else if (Layer.COARSEST_RULE.equals(accessRule)) {
        if (!settings.allowsCoarse(level)) isAllowed = false;
      }
    }
    
    return isAllowed;
  }
}
