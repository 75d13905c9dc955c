package com.briravio.portal.data.broker.impl.standard;

import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.core.tree.xml.DocumentReader;
import com.briravio.portal.data.broker.Broker;
import com.briravio.portal.data.broker.LanguageSpec;
import com.briravio.portal.data.broker.impl.basic.DefaultBrokerFactory;
import com.briravio.portal.data.common.ParseException;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.filter.Matcher;
import com.briravio.portal.filter.Result;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A broker over the XML documents (*.xml) of a folder: it shows the documents whose level the
 * model has a page for, read on first use. Made without arguments it is a broker factory.
 */
public class StandardBroker extends DefaultBrokerFactory implements Broker {

	private File dataRoot;
	private ModelHandle model;
	private Map documents = null;

	public StandardBroker() {
	}

	public StandardBroker(final String name, final String dataRoot, final BoundingBox extent,
			final ModelHandle model, final LanguageSpec language) {
		this.dataRoot = new File(dataRoot);
		this.model = model;
	}

	/**
	 * Standard brokers serve named applications.
	 */
	public static boolean isSupported(final String requestName) {
		return requestName != null && requestName.length() > 0;
	}

	private synchronized Map load() {
		if (documents == null) {
			documents = new LinkedHashMap();
			final DocumentReader reader = new DocumentReader();
			final String[] files = dataRoot.list();
			if (files != null) {
				Arrays.sort(files);
				for (int i = 0; i < files.length; i++) {
					if (!files[i].endsWith(".xml")) {
						continue;
					}
					try {
						final Document doc = reader.parse(new File(dataRoot, files[i]).getPath());
						if (model.getPage(doc.getLevel()) != null) {
							documents.put(doc.getSource(), doc);
						}
					} catch (final ParseException e) {
						e.printStackTrace();
					} catch (final FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return documents;
	}

	@Override
	public Document getDocument(final String key) throws InfoNotFoundException {
		final Document doc = (Document) load().get(key);
		if (doc == null) {
			throw new InfoNotFoundException(key);
		}
		return doc;
	}

	@Override
	public DocumentInfo getInfo(final String key) throws InfoNotFoundException {
		return getDocument(key).getInfo();
	}

	/**
	 * The pages of the documents whose category passes the query's conditions and which each row
	 * of the query, its filter and its criterion accept.
	 */
	@Override
	public PageCollection find(final Result query) throws InfoNotFoundException {
		final LinkedPageCollection pages = new LinkedPageCollection();
		for (final Iterator it = load().values().iterator(); it.hasNext();) {
			final Document doc = (Document) it.next();
			if (accepts(query, doc)) {
				pages.addPage(doc.getInfo());
			}
		}
		return pages;
	}

	private boolean accepts(final Result query, final Document doc) {
		if (!query.getConditions().accepts(model.getPage(doc.getLevel()).getCodes()[0])) {
			return false;
		}
		for (final Enumeration rows = query.getResults(); rows.hasMoreElements();) {
			if (!((Matcher) rows.nextElement()).matches(doc)) {
				return false;
			}
		}
		return (query.getFilter() == null || query.getFilter().accepts(doc.getInfo()))
				&& (query.getRootCriterion() == null
						|| query.getRootCriterion().accepts(doc.getInfo().getBounds()));
	}

	@Override
	public ModelHandle getModel() {
		return model;
	}

	@Override
	public synchronized void release() {
		documents = null;
	}
}
