package com.briravio.portal.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.briravio.core.data.base.init.DataInitializer;
import com.briravio.poi.PoiLoader;
import com.briravio.poi.PoiSearch;
import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.data.filter.IdSetFilter;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.filter.Result;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.gml.Point;
import java.io.File;
import java.io.FileWriter;
import java.util.Locale;
import java.util.TreeSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The content of stubs/content/ccbn opened as the player's server does it: the portal bootstrap,
 * DataInitializer, then PoiLoader.
 */
public class ContentLookupTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PortalBootstrapTest.Context start(String root) throws Exception {
		PortalBootstrapTest.Context context = new PortalBootstrapTest.Context(root);
		context.params.setProperty("applicationName", "ccbn");
		context.params.setProperty("portalWorkbenchClassName", DefaultPortalServices.class.getName());
		context.a(PortalKeys.LOCALE, Locale.ENGLISH);
		new PortalBootstrapTest.Bootstrap().a(new javax.a.d(context));
		new DataInitializer().a(new javax.a.d(context));
		new PoiLoader().a(new javax.a.d(context));
		((PortalServices) context.a(PortalKeys.WORKBENCH)).refresh();
		return context;
	}

	private static TreeSet ids(LookupResult lookup, Result query) throws InfoNotFoundException {
		TreeSet ids = new TreeSet();
		for (PageCursor cursor = lookup.find(query).iterator(); cursor.hasNext();) {
			ids.add(cursor.nextPage().getId());
		}
		return ids;
	}

	@Test
	public void poisOfTheSampleContentAreFoundByIdAndByCategory() throws Exception {
		PortalBootstrapTest.Context context = start(new File("stubs/content/ccbn").getAbsolutePath());
		PortalServices services = (PortalServices) context.a(PortalKeys.WORKBENCH);
		LookupResult pois = ((PoiSearch) context.a("POI_ISP")).getBroker();

		Document poi = pois.getDocument("3001");
		assertEquals("Chateau Frontenac", poi.getTitle());
		assertEquals("Chateau Frontenac", poi.getInfo().getAuthor());
		Point point = (Point) poi.getRoot();
		assertEquals(250772.4f, point.getX(), 0.01f);
		assertEquals(5186283.0f, point.getY(), 0.01f);
		assertEquals(101, pois.getModel().getPage(poi.getLevel()).getCodes()[0]);
		// the portal's lookup serves the same document
		assertEquals("Chateau Frontenac", services.getLookupResult().getDocument("3001").getTitle());

		Result query = pois.getModel().createQuery();
		query.getConditions().add(new IdSetFilter(new int[] { 101 }), false);
		assertEquals(new TreeSet(java.util.List.of("3001", "3002", "3003")), ids(pois, query));
		// the POI broker holds the POIs of the top categories only; the catalog holds each once
		assertEquals(6, ids(pois, pois.getModel().createQuery()).size());
		assertEquals(48, ids(services.getLookupResult(), services.getModel().createQuery()).size());

		try {
			pois.getDocument("9999");
			fail();
		} catch (InfoNotFoundException e) {
			assertEquals("9999", e.getMessage());
		}
		try {
			pois.getDocument("20000-allpois");
			fail();
		} catch (InfoNotFoundException e) {
			assertEquals("20000-allpois", e.getMessage());
		}
	}

	@Test
	public void aBrokenDocumentIsLeftOutAndCoordElementsAndDecimalCommasAreRead() throws Exception {
		File root = folder.getRoot();
		for (String dir : new String[] { "conf", "NC" }) {
			new File(root, dir).mkdirs();
		}
		for (String file : new String[] { "conf/ccbn.properties", "conf/model.xml" }) {
			write(new File(root, file), new String(java.nio.file.Files.readAllBytes(new File("stubs/content/ccbn", file).toPath()), "UTF-8"));
		}
		write(new File(root, "NC/1.xml"), "<document id=\"1\" level=\"2\" title=\"A\">"
				+ "<Point><coord><X>10.5</X><Y>20</Y></coord></Point></document>");
		write(new File(root, "NC/2.xml"), "<document id=\"2\" level=\"3\" title=\"B\">"
				+ "<Point><coordinates decimal=\",\" cs=\";\">1,5;2,25</coordinates></Point></document>");
		write(new File(root, "NC/3.xml"), "<document id=\"3\" level=\"2\"><Point></document>");
		write(new File(root, "NC/4.xml"), "<document id=\"4\" level=\"2\"><unknown/></document>");
		LookupResult pois = ((PoiSearch) start(root.getPath()).a("POI_ISP")).getBroker();

		Point a = (Point) pois.getDocument("1").getRoot();
		assertEquals(10.5f, a.getX(), 0f);
		assertEquals(20f, a.getY(), 0f);
		assertEquals(10.5f, pois.getInfo("1").getBounds().getMaxX(), 0f);
		Point b = (Point) pois.getDocument("2").getRoot();
		assertEquals(1.5f, b.getX(), 0f);
		assertEquals(2.25f, b.getY(), 0f);
		for (String id : new String[] { "3", "4" }) {
			try {
				pois.getInfo(id);
				fail(id);
			} catch (InfoNotFoundException e) {
				assertEquals(id, e.getMessage());
			}
		}
	}

	private static void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}
}
