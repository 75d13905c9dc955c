package com.briravio.portal.core.tree.xml;

import com.briravio.portal.data.common.ParseException;
import com.briravio.portal.tree.AbstractDocumentReader;
import com.briravio.portal.tree.Document;
import com.briravio.util.StreamUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.b.a.g;

/**
 * Reads documents with the binding of XmlParserFactory.
 */
public class DocumentReader extends AbstractDocumentReader {

	public DocumentReader() {
		super("document", true);
	}

	@Override
	public Document parse(final InputStream data) throws ParseException {
		try {
			return (Document) new XmlParserFactory().b().a(data, "UTF8");
		} catch (final g e) {
			throw new ParseException(e);
		}
	}

	@Override
	public Document parse(final String filename) throws ParseException, FileNotFoundException {
		final FileInputStream in = new FileInputStream(filename);
		try {
			return parse(in);
		} finally {
			StreamUtils.close(in);
		}
	}
}
