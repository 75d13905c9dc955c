package com.briravio.portal.config.map.center;

import com.briravio.portal.config.map.background.Background;
import com.briravio.portal.data.common.ParseException;
import com.briravio.portal.data.core.DataException;
import com.briravio.portal.tree.AbstractDocumentReader;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.gml.BoundingBox;
import com.briravio.portal.tree.gml.Geometry;

import java.io.FileNotFoundException;

/**
 * The centre of a document's geometry.
 */
public class DocumentCenter extends Background {

	private final Document document;

	public DocumentCenter(Document document) {
		this.document = document;
	}

	/**
	 * The document at the url, read by the registered document reader.
	 */
	public DocumentCenter(String url) throws DataException {
		this(read(url));
	}

	/**
	 * Reads the document at the url with the registered document reader.
	 */
	public static Document read(String url) throws DataException {
		try {
			return AbstractDocumentReader.getInstance().parse(url);
		} catch (ParseException e) {
			throw new DataException(url + ": " + e);
		} catch (FileNotFoundException e) {
			throw new DataException(url + ": " + e);
		}
	}

	public Geometry getGeometry() throws DataException {
		if (document.getRoot() == null) {
			throw new DataException(document.getSource() + " has no geometry");
		}
		return document.getRoot();
	}

	public double getX() {
		BoundingBox b = document.getRoot().getBounds();
		return (b.getMinX() + b.getMaxX()) / 2.0;
	}

	public double getY() {
		BoundingBox b = document.getRoot().getBounds();
		return (b.getMinY() + b.getMaxY()) / 2.0;
	}
}
