package com.briravio.portal.data.model;

import com.briravio.portal.core.tree.xml.XmlParserFactory;
import com.briravio.portal.data.common.ParseException;
import com.briravio.util.StreamUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import org.b.a.g;

/**
 * Reads models and derives filtered ones.
 */
public class ModelFactory {

	private static final ModelFactory instance = new ModelFactory();

	public static ModelFactory getInstance() {
		return instance;
	}

	/**
	 * Reads the model XML file at path.
	 */
	public ModelHandle loadHandle(final String path) throws ParseException, IOException {
		final FileInputStream in = new FileInputStream(path);
		try {
			return (ModelHandle) new XmlParserFactory().b().a(in, "UTF8");
		} catch (final g e) {
			throw new ParseException(e);
		} finally {
			StreamUtils.close(in);
		}
	}

	/**
	 * A model with the pages of model whose category the filter accepts, keyed by typeId.
	 */
	public ModelHandle create(final ModelHandle model, final IdFilter filter, final int typeId) {
		final ContentModel result = new ContentModel(String.valueOf(typeId));
		for (final Iterator it = ((ContentModel) model).pages.values().iterator(); it.hasNext();) {
			final ModelPage page = (ModelPage) it.next();
			if (filter.accepts(page.getCodes()[0])) {
				result.add(page);
			}
		}
		return result;
	}
}
