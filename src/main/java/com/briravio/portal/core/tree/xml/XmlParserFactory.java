package com.briravio.portal.core.tree.xml;

import com.briravio.portal.data.model.ContentModel;
import com.briravio.portal.data.model.ModelPage;
import com.briravio.portal.data.model.ModelRef;
import com.briravio.portal.tree.DocumentAttribute;
import com.briravio.portal.tree.NodePath;
import com.briravio.portal.tree.PageInfo;
import com.briravio.portal.tree.TreeDocument;
import com.briravio.portal.tree.TreeNode;
import com.briravio.portal.tree.gml.Point2;
import com.briravio.portal.tree.gml.coords.CoordSingletonHandler;

import java.util.StringTokenizer;

import org.b.a.c;
import org.b.a.d;
import org.b.a.f;
import org.b.a.g;
import org.b.a.h;

/**
 * The binding of the content XML: root elements document, info and model.
 * <pre>
 * &lt;document id="3001" level="2" title="..." url="..." namespace="..." prefix="..."&gt;
 *   &lt;info title="3001" author="..." version="1" page="2" published="true" locked="false" visible="true"/&gt;
 *   &lt;text&gt;...&lt;/text&gt;
 *   &lt;Point&gt;&lt;coordinates&gt;x,y&lt;/coordinates&gt;&lt;/Point&gt;
 *   &lt;node type="4" name="..." value="..."&gt;&lt;node .../&gt;&lt;/node&gt;
 *   &lt;nodes index="1"&gt;&lt;entry label="3002"/&gt;&lt;/nodes&gt;
 *   &lt;attribute order="1" code="..." title="..."/&gt;
 * &lt;/document&gt;
 * &lt;model key="ccbn"&gt;
 *   &lt;page level="2" types="10" codes="101,1" indices="1"&gt;&lt;ref index="1" depth="1" name="url" path="1"/&gt;&lt;/page&gt;
 * &lt;/model&gt;
 * </pre>
 * The info of a document defaults to its key as id and title, its title as author, its level as
 * page, published and visible; its bounds are those of the document's geometry.
 */
public class XmlParserFactory implements org.b.a.b {

	@Override
	public f b() throws g {
		return new org.b.a.a.b(new String[] { "document", "info", "model" },
				new c[] { new DocumentMapping(), new InfoMapping(), new ModelMapping() });
	}

	@Override
	public d a() throws g {
		return new org.b.a.a.a();
	}

	static int[] parseInts(final String list) throws g {
		if (list == null) {
			return null;
		}
		final StringTokenizer st = new StringTokenizer(list, ",");
		final int[] values = new int[st.countTokens()];
		for (int i = 0; i < values.length; i++) {
			values[i] = h.a(st.nextToken());
		}
		return values;
	}

	static boolean flag(final org.b.a.a.b ctx, final String name, final String dflt) {
		return Boolean.valueOf(ctx.c("", name, dflt)).booleanValue();
	}

	static PageInfo readInfo(final org.b.a.a.b ctx, final String id, final String author,
			final int page) throws g {
		final String key = ctx.c("", "id", id);
		final PageInfo info = new PageInfo(key, ctx.c("", "title", key),
				ctx.c("", "author", author), h.a(ctx.c("", "version", "0")),
				h.a(ctx.c("", "page", String.valueOf(page))), flag(ctx, "published", "true"),
				flag(ctx, "locked", "false"), flag(ctx, "visible", "true"));
		ctx.f("", "info");
		ctx.h("", "info");
		return info;
	}

	static TreeNode readNode(final org.b.a.a.b ctx) throws g {
		final TreeNode node = new TreeNode(h.a(ctx.c("", "type", "0")), ctx.c("", "name", null),
				ctx.c("", "value", null));
		ctx.f("", "node");
		while (ctx.a("", "node")) {
			node.add(readNode(ctx));
		}
		ctx.h("", "node");
		return node;
	}

	static class DocumentMapping implements c {

		@Override
		public Object a(final Object obj, final f context) throws g {
			final org.b.a.a.b ctx = (org.b.a.a.b) context;
			final String id = ctx.c("", "id", null);
			final TreeDocument doc = new TreeDocument(id, h.a(ctx.c("", "level", "0")),
					ctx.c("", "title", null), ctx.c("", "url", null), ctx.c("", "namespace", null),
					ctx.c("", "prefix", null));
			PageInfo info = null;
			ctx.f("", "document");
			while (true) {
				if (ctx.a("", "info")) {
					info = readInfo(ctx, id, doc.getTitle(), doc.getLevel());
				} else if (ctx.a("", "text")) {
					doc.setText(ctx.j("", "text"));
				} else if (ctx.a("", "Point")) {
					ctx.f("", "Point");
					doc.setRoot((Point2) new CoordSingletonHandler(null, 0, "coordinates").a(
							new Point2(), ctx));
					ctx.h("", "Point");
				} else if (ctx.a("", "node")) {
					doc.add(readNode(ctx));
				} else if (ctx.a("", "nodes")) {
					final int index = h.a(ctx.c("", "index", "1"));
					final NodePath path = new NodePath(id + ":" + index);
					ctx.f("", "nodes");
					while (ctx.a("", "entry")) {
						path.add(new TreeNode(0, "entry", ctx.c("", "label", null)));
						ctx.f("", "entry");
						ctx.h("", "entry");
					}
					ctx.h("", "nodes");
					doc.addPath(index, path);
				} else if (ctx.a("", "attribute")) {
					doc.addAttribute(new DocumentAttribute(h.a(ctx.c("", "order", "0")),
							ctx.c("", "code", null), ctx.c("", "title", null)));
					ctx.f("", "attribute");
					ctx.h("", "attribute");
				} else {
					break;
				}
			}
			ctx.h("", "document");
			if (info == null) {
				info = new PageInfo(id, id, doc.getTitle(), 0, doc.getLevel(), true, false, true);
			}
			if (doc.getRoot() != null) {
				info.setBounds(doc.getRoot().getBounds());
			}
			doc.setInfo(info);
			return doc;
		}
	}

	static class InfoMapping implements c {

		@Override
		public Object a(final Object obj, final f context) throws g {
			return readInfo((org.b.a.a.b) context, null, null, 0);
		}
	}

	static class ModelMapping implements c {

		@Override
		public Object a(final Object obj, final f context) throws g {
			final org.b.a.a.b ctx = (org.b.a.a.b) context;
			final ContentModel model = new ContentModel(ctx.c("", "key", null));
			ctx.f("", "model");
			while (ctx.a("", "page")) {
				final ModelPage page = new ModelPage(h.a(ctx.c("", "level", "0")),
						parseInts(ctx.c("", "types", null)), parseInts(ctx.c("", "codes", null)),
						parseInts(ctx.c("", "indices", null)));
				ctx.f("", "page");
				while (ctx.a("", "ref")) {
					page.add(new ModelRef(h.a(ctx.c("", "index", "0")),
							h.a(ctx.c("", "depth", "1")), ctx.c("", "name", null),
							h.a(ctx.c("", "path", "0"))));
					ctx.f("", "ref");
					ctx.h("", "ref");
				}
				ctx.h("", "page");
				model.add(page);
			}
			ctx.h("", "model");
			return model;
		}
	}
}
