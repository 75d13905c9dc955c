package com.briravio.portal.collections.indexed;

import com.briravio.portal.data.common.ParseException;
import com.briravio.portal.tree.AbstractInfoReader;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.core.tree.xml.XmlParserFactory;
import com.briravio.util.StreamUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.b.a.g;

public class PageReader extends AbstractInfoReader
{
	private org.b.a.b factory     = null;
	private org.b.a.f parser      = null;
	private org.b.a.d builder     = null;

	public PageReader()
	{
	   super(null, true);

	   init(true);
	}

	/**
	 * On failure, clear=true drops the shared reader instance; otherwise only this reader's
	 * registration is removed by name.
	 */
	private void init(boolean clear)
	{
		try
		{
			factory = new XmlParserFactory();

			parser  = factory.b();
		    builder = factory.a();
		}
		catch (g e)
		{
			e.printStackTrace();
			if(clear)
				AbstractInfoReader.clearInstance();
			else
				AbstractInfoReader.unregister(getName());
		}
	}

	/**
	 * Loads the document using a parser
	 *
	 * @param is XML document InputStream
	 * @return DocumentInfo the parsed document
	 *
	 * @exception ParseException
	 */
	@Override
	public DocumentInfo parse(InputStream is) throws ParseException
	{

		// "UTF8" is Java's historical name for the UTF-8 charset.
		return loadWithEncoding(is, "UTF8");
	}

	/**
	 * Loads the document from the stream using the specified encoding.
	 */
	public DocumentInfo loadWithEncoding(InputStream is, String enc) throws ParseException
	{

		try
		{
			// Parser errors are rethrown as ParseException, so callers handle a single exception
			// type.
			return (DocumentInfo)parser.a(is, enc);
		}
		catch (g e)
		{
			throw new ParseException(e);
		}
	}

	/**
	 * Loads a document from a file using a parser
	 *
	 * @param fname String the file name
	 * @return DocumentInfo the parsed document
	 *
	 * @exception ParseException
	 * @exception FileNotFoundException
	 */
	@Override
	public DocumentInfo parse(String fname) throws ParseException, FileNotFoundException
	{
		FileInputStream fis = null;

		try
		{
			fis = new FileInputStream(fname);

			return loadWithEncoding(fis, "UTF8");
		}
		finally
		{
			// Runs whether parsing succeeds or throws, so the file handle is released either way.
			StreamUtils.close(fis);
		}
	}
}
