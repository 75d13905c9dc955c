package com.briravio.portal.data.lookup;

import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.filter.Result;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;

/**
 * The documents of the content, by key, and their model.
 */
public interface LookupResult {

	Document getDocument(String key) throws InfoNotFoundException;

	DocumentInfo getInfo(String key) throws InfoNotFoundException;

	/**
	 * The pages the query selects.
	 */
	PageCollection find(Result query) throws InfoNotFoundException;

	ModelHandle getModel();
}
