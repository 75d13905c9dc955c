/*
 * Builds a page url from the document tree. The first path index of the PageRef in the request
 * context selects a node whose text becomes the base url, with "getHomePage" as the fallback.
 * appendParameters then adds pid, lang, the history flag, optional gb and onresume, the id chain,
 * query labels and remaining context-map entries. The result goes to the base class as a
 * UrlRequest that asks for a timestamp.
 */
package com.briravio.render;

import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.history.UrlHistory;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.data.model.NodeRef;
import com.briravio.portal.data.model.PageRef;
import com.briravio.portal.data.model.PathRef;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Labeled;
import com.briravio.portal.tree.Node;
import com.briravio.portal.tree.Path;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * View factory that builds the page url from the document tree and the
 * parameters of the request context.
 */
public abstract class UrlBuilder extends RequestHandlerBase {


  @Override
  public PageResponse createView(Collectable input, RequestContext request) {
    // Input must be a Document, and the context must hold a PageRef, or these casts and calls
    // fail.
    Document doc = (Document) input;
    RequestContext ctx = (RequestContext) request;
    PageRef ref = (PageRef) ctx.findByType(PageRef.class);
    int[] path = ref.getIndices();
    if (path == null)
      return null;

    String tag = null;

    // Extract relevant information from the tree
    NodeRef sub = ref.getNodeRef(path[0], 1);
    Node n;
    if (sub != null) {
      n = (Node) doc.findByName(sub.getName());
      if (n != null && n.getText() != null && n.getText().length() != 0)
        tag = n.getText();
    }

    String url = tag;
    if (url == null || url.length() == 0)
      url = "getHomePage";

    url = appendParameters(doc, ctx, url);

    PageResponse resp = super.createView(new UrlRequest(url, true), request);
    return resp;
  }

  protected String appendParameters(Document doc, RequestContext ctx, String url) {
    // Add Context Information
    final Map constantsMap = (Map) ctx.findByType(Map.class);
    // The copied map collects leftovers; keys already written are removed from it so they are not
    // appended twice.
    HashMap val = (HashMap) ((HashMap) constantsMap).clone();
    // lang must be present, because new Locale throws NullPointerException on null.
    final Locale locale = new Locale((String) constantsMap.get("lang"));
    
    final String gbParam = (String) constantsMap.get("gb");
    final String processOnResponse = (String) constantsMap.get("onresume");

    // Because url may already carry a query, either ? or & is chosen; lang is the upper-cased
    // language code, so "de" gives DE.
    url = url + ((url.indexOf("?") == -1) ? "?" : "&") + "pid="
            + doc.getSource() + "&" + "lang" + "=" + locale.getLanguage().toUpperCase(Locale.US) + "&"
            + UrlHistory.FLAG_QUERY + (gbParam != null ? "&gb=" + gbParam : "")
            + (processOnResponse != null ? "&onresume=" + processOnResponse : "");
    val.remove("id");
    val.remove("pid");
    val.remove("lang");
    val.remove("h");
    val.remove("gb");
    val.remove("onresume");

    // Add Query Id's
    String id = (String) constantsMap.get("id" + 1);
    String key;
    int idx = 1;
    // Reads id1, id2, … until one is missing or empty and writes them as id, id1, …; for example,
    // id1=A and id2=B give "&id=A&id1=B".
    while (id != null && id.length() > 0) {
      key = "id" + (idx == 1 ? "" : (idx - 1) + "");
      url += "&" + key + "=" + id;
      val.remove("id" + idx);
      id = (String) constantsMap.get("id" + ++idx);
    }

    PageRef ref = (PageRef) ctx.findByType(PageRef.class);
    // Add the Query Labels (if any)
    int[] path = ref.getIndices();
    if (path != null && path.length != 0) {
      PathRef pref = ref.getPathRef(path[0], 1);
      if (pref != null) {
        Path p = doc.getNodes(pref.getIndex());
        Labeled labeled;
        for (int i = 0; i < p.getSize(); i++) {
          labeled = p.getEntry(i);
          if (labeled == null || labeled.getLabel() == null
                  || labeled.getLabel().length() == 0) {
            continue;
          }
          // The index of the path entry forms the key, so skipped entries leave gaps, such as
          // ql1_0 followed by ql1_2.
          url += ((url.indexOf("?") == -1) ? "?" : "&") + "ql" + 1 + "_" + i
                  + "=" + labeled.getLabel();
          val.remove("ql" + 1 + "_" + i);
        }
      }
    }

    // Add remaining parameters
    String k, v;
    for (Iterator it = val.keySet().iterator(); it.hasNext();) {
      k = (String) it.next();
      v = (String) val.get(k);
      // TS is never copied, because the base class appends a fresh one; HashMap iteration leaves
      // these extra parameters in no fixed order.
      if (v != null && !"TS".equals(k)) {
          url += (url.indexOf("?") == -1) ? "?" : "&";
          url += k + "=" + v;
      }
    }

    return url;
  }

}
