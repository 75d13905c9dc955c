package com.briravio.i18n.content.poi;

import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Path;
import com.briravio.view.list.ListSource;

import java.util.Vector;

/**
 * The documents a document links to through one of its paths, in path order. Labels the lookup
 * does not know are left out.
 */
public class PoiSource implements ListSource {
	private Vector pois = new Vector();

	public PoiSource(Document parent, Path path, LookupResult lookup) {
		for (int i = 0; path != null && i < path.getSize(); i++) {
			try {
				pois.add(lookup.getDocument(path.getEntry(i).getLabel()));
			} catch (InfoNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public int size() {
		return pois.size();
	}

	public Object get(int index) {
		return pois.get(index);
	}
}
