/*
 * Indexes a two-level tree of filter documents. load walks the root's level-one entries, keeping
 * each label as an id, and fetches the named document to store its namespace as a label. It also
 * maps that document's source to the published infos of its children. getChildIds walks the same
 * tree lazily.
 */
package com.briravio.application.ccbn.discover;

import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.Labeled;
import com.briravio.portal.tree.Path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The type Filter catalog.
 */
public class FilterCatalogImpl implements FilterCatalog {

  protected HashMap listCache = new HashMap();
  protected LookupResult catalog;
  protected Document rootNode;
  protected String[] ids;
  protected String[] labels;

  /**
   * Keys are the fetched documents' getSource() values, not the ids array entries, so getFilters
   * must be called with a source.
   */
  protected HashMap filtersByName = new HashMap();

  @Override
  public String getId(int idx) {
    return ids[idx];
  }

  @Override
  public List getFilters(String id) {
    return (List) filtersByName.get(id);
  }

  @Override
  public void load(Document rootNode, LookupResult catalog) {
    this.rootNode = rootNode;
    this.catalog = catalog;
    Path p = this.rootNode.getNodes(1);

    ids = new String[p.getSize()];
    labels = new String[p.getSize()];

    for (int i = 0; i < p.getSize(); i++) {
      // ids[i] is set before the lookup, so a failed entry keeps its id while labels[i] stays null
      // and no filters are mapped for it.
      ids[i] = p.getEntry(i).getLabel();
      Document doc;
      try {
        doc = catalog.getDocument(p.getEntry(i).getLabel());
        labels[i] = doc.getNamespace();
        List res = new LinkedList();

        Path childs = doc.getNodes(1);
        for (int j = 0; j < childs.getSize(); j++) {
          DocumentInfo info = null;
          // A failed info lookup aborts the whole entry: its partial list is dropped and the loop
          // continues with the next entry.
          info = catalog.getInfo(childs.getEntry(j).getLabel());
          if (info.isPublished()) {
            res.add(info);
          }
        }
        filtersByName.put(doc.getSource(), res);
      }
      catch (InfoNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String getLabel(int idx) {
    return labels[idx];
  }

  @Override
  public List getChildIds(int idx) {
    // Results are cached under the index as a string, e.g. 3 becomes "3". A failed lookup caches
    // nothing, so the call returns null and a later call retries.
    if (listCache.get(idx + "") == null) {
      Labeled label = rootNode.getNodes(1).getEntry(idx);
      try {
        Document doc = catalog.getDocument(label.getLabel());
        Path p = doc.getNodes(1);
        List res = new ArrayList(p.getSize());
        for (int i = 0; i < p.getSize(); i++) {
          res.add(p.getEntry(i).getLabel());
        }
        listCache.put(idx + "", res);
      }
      catch (InfoNotFoundException e) {
        e.printStackTrace();
      }
    }
    return (List) listCache.get(idx + "");
  }
}
