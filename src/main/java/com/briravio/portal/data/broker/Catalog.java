package com.briravio.portal.data.broker;

import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.filter.Result;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;

import java.util.HashSet;
import java.util.Vector;

/**
 * The portal's documents: those of each registered lookup, the first registered first. Its
 * model is that of the first one.
 */
public class Catalog implements LookupResult {

	private final Vector results = new Vector();

	public void register(final LookupResult result) {
		results.add(result);
	}

	@Override
	public Document getDocument(final String key) throws InfoNotFoundException {
		for (int i = 0; i < results.size(); i++) {
			try {
				return ((LookupResult) results.get(i)).getDocument(key);
			} catch (final InfoNotFoundException e) {
				// try the next one
			}
		}
		throw new InfoNotFoundException(key);
	}

	@Override
	public DocumentInfo getInfo(final String key) throws InfoNotFoundException {
		return getDocument(key).getInfo();
	}

	/**
	 * The pages each lookup finds, each key once.
	 */
	@Override
	public PageCollection find(final Result query) throws InfoNotFoundException {
		final LinkedPageCollection pages = new LinkedPageCollection();
		final HashSet keys = new HashSet();
		for (int i = 0; i < results.size(); i++) {
			for (final PageCursor cursor = ((LookupResult) results.get(i)).find(query).iterator(); cursor.hasNext();) {
				final DocumentInfo page = cursor.nextPage();
				if (keys.add(page.getId())) {
					pages.addPage(page);
				}
			}
		}
		return pages;
	}

	@Override
	public ModelHandle getModel() {
		return ((LookupResult) results.get(0)).getModel();
	}
}
