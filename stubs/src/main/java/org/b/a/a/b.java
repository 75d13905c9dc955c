// Stand-in for the obfuscated XML-binding runtime org.b.a: the unmarshalling context, over
// android's XML pull parser. Namespaces are not used: every ns argument is "".
package org.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import org.b.a.c;
import org.b.a.e;
import org.b.a.f;
import org.b.a.g;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class b implements f {

	private final String[] names;
	private final c[] mappings;
	private XmlPullParser parser;
	private final Stack objects = new Stack();

	/**
	 * @param names the root elements the binding maps
	 * @param mappings the unmarshaller of each root element
	 */
	public b(String[] names, c[] mappings) {
		this.names = names;
		this.mappings = mappings;
	}

	@Override
	public Object a(InputStream in, String encoding) throws g {
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF8".equals(encoding) ? "UTF-8" : encoding);
		} catch (XmlPullParserException e) {
			throw new g(e.getMessage(), e);
		}
		for (int i = 0; i < names.length; i++) {
			if (a("", names[i])) {
				return mappings[i].a(null, this);
			}
		}
		throw new g("No mapping for root element " + parser.getName());
	}

	private int next() throws g {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new g(e.getMessage(), e);
		} catch (IOException e) {
			throw new g(e.getMessage(), e);
		}
	}

	/** Skips to the next start or end tag (or the document end). */
	private int toTag() throws g {
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG
					&& event != XmlPullParser.END_DOCUMENT) {
				event = next();
			}
			return event;
		} catch (XmlPullParserException e) {
			throw new g(e.getMessage(), e);
		}
	}

	@Override
	public boolean a(String ns, String name) throws g {
		return toTag() == XmlPullParser.START_TAG && name.equals(parser.getName());
	}

	/** Moves past the start tag of ns:name. */
	public void f(String ns, String name) throws g {
		if (!a(ns, name)) {
			c(ns, name);
		}
		next();
	}

	/** Moves past the end tag of ns:name. */
	public void h(String ns, String name) throws g {
		if (toTag() != XmlPullParser.END_TAG || !name.equals(parser.getName())) {
			throw new g("Expected end tag " + name + " at " + parser.getPositionDescription());
		}
		next();
	}

	/** The value of an attribute of the current start tag, or dflt. */
	public String c(String ns, String name, String dflt) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? dflt : value;
	}

	/** Reads the text of element ns:name and moves past it. */
	public String j(String ns, String name) throws g {
		f(ns, name);
		StringBuilder text = new StringBuilder();
		try {
			while (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
				next();
			}
		} catch (XmlPullParserException e) {
			throw new g(e.getMessage(), e);
		}
		h(ns, name);
		return text.toString();
	}

	/** Reads the text of element ns:name as a float. */
	public float o(String ns, String name) throws g {
		String text = j(ns, name).trim();
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			throw new g("Not a float in " + name + ": " + text, e);
		}
	}

	/** Reports that the start tag of ns:name was expected here. */
	public void c(String ns, String name) throws g {
		throw new g("Expected start tag " + name + " at " + parser.getPositionDescription());
	}

	/** Pushes the object being read. */
	public void a(Object obj) {
		objects.push(obj);
	}

	/** Pops the object being read. */
	public Object j() {
		return objects.pop();
	}

	/** The unmarshaller of the mapping at index. */
	public Mapping a(int index) {
		return new Mapping(index);
	}

	/** A mapping of the binding: present when its root element is next. */
	public class Mapping implements c, e {

		private final int index;

		Mapping(int index) {
			this.index = index;
		}

		@Override
		public boolean a(f context) throws g {
			return context.a("", names[index]);
		}

		@Override
		public Object a(Object obj, f context) throws g {
			return mappings[index].a(obj, context);
		}
	}
}
