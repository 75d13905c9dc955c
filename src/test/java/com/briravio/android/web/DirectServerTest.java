package com.briravio.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.android.LoaderFactory;
import com.briravio.android.server.loader.ServerLoader;
import com.briravio.application.ContextPathInitializer;
import com.briravio.application.IfoiUrlPage;
import com.briravio.portal.DefaultPortalServices;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalSession;
import com.briravio.portal.boot.MessageHandler;
import com.briravio.portal.history.HistoryNav;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.processing.Processor;
import com.briravio.processing.ProcessorException;
import com.briravio.processing.ProcessorSource;
import com.briravio.server.ServerConfig;
import com.briravio.server.config.ConfigParameter;
import com.briravio.server.config.PageDescriptor;
import com.briravio.server.config.PagePath;
import com.briravio.server.config.ServerPageConfig;
import com.briravio.ui.Refreshable;
import com.briravio.ui.UiKeys;
import com.briravio.web.photo.PhotoAction;
import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The page server as the player starts it: a LoaderFactory makes the ServerLoader from a ServerConfig. */
public class DirectServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	final List redirects = new Vector();
	final List refreshed = new Vector();
	RuntimeException galleryFault;
	ServerLoader server;

	/** Does the workbench's part for these pages: services, responder, sequencer, gallery. */
	final javax.a.e workbench = event -> {
		javax.a.c context = event.a();
		DefaultPortalServices services = new DefaultPortalServices();
		services.put("URLToShowIFoi", context.b("URLToShowIFoi"));
		services.put(PortalKeys.MESSAGE_HANDLER, new MessageHandler() {
			public boolean handleRequest(String url) { return redirects.add(url); }
			public boolean handleAction(String url) { return false; }
		});
		PortalRequest request = new PortalRequest();
		request.setup(context.c("/"), "ccbn", context.c(""), null, "ccbn");
		services.put(PortalKeys.REQUEST, request);
		context.a(PortalKeys.SERVICES, services);
		context.a(PortalKeys.RESPONDER, new PortalSession(true, services));
		context.a(PortalKeys.TASK_SEQUENCER, new TaskSequencer(10));
		context.a(UiKeys.preferenceKey, new Refreshable() {
			public void refresh() { refreshed.add("(all)"); }
			public void refreshWith(String photo) {
				if (galleryFault != null) throw galleryFault;
				refreshed.add(photo);
			}
		});
	};

	/** Page table built as APlayerImpl.configureServer builds it, with two of its pages. */
	boolean start(String galleryClass) {
		ServerPageConfig pages = new ServerPageConfig();
		pages.parameters = new Vector();
		parameter(pages, "URLToGoWhenError", "./showGallery");
		parameter(pages, "URLToShowIFoi", "go?url=getInfoFoi&id=#ID");
		pages.initializers = new Vector();
		pages.initializers.add(workbench);
		pages.initializers.add(new ContextPathInitializer());
		pages.pageDescriptors = new Vector();
		pages.pagePaths = new Vector();
		page(pages, "showGallery", galleryClass, "/showGallery");
		page(pages, "getInfoFoi.svg", IfoiUrlPage.class.getName(), "/onc.svg");
		ServerConfig config = new ServerConfig();
		config.contextPath = "Cam";
		config.appDataRoot = folder.getRoot().getPath();
		config.pageConfig = pages;
		LoaderFactory factory = new LoaderFactory(1) {
			protected Processor createProcessor(ProcessorSource source, javax.a.e[] callbacks) throws ProcessorException {
				return server = new ServerLoader((ServerConfig) source, callbacks);
			}
		};
		return factory.initialize(config, new javax.a.e[0]);
	}

	static void parameter(ServerPageConfig pages, String name, String value) {
		ConfigParameter p = new ConfigParameter();
		p.name = name;
		p.value = value;
		pages.parameters.add(p);
	}

	static void page(ServerPageConfig pages, String name, String className, String path) {
		PageDescriptor d = new PageDescriptor();
		d.name = name;
		d.className = className;
		pages.pageDescriptors.add(d);
		PagePath p = new PagePath();
		p.name = name;
		p.path = path;
		pages.pagePaths.add(p);
	}

	/** What the player's requestPage hands its callback. */
	String get(String url) throws Exception {
		String[] answer = new String[1];
		CountDownLatch done = new CountDownLatch(1);
		server.requestPage(url, message -> {
			answer[0] = message;
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return answer[0];
	}

	@Test
	public void aRegisteredPathReachesItsPageWithTheRequestParameters() throws Exception {
		assertTrue(start(PhotoAction.class.getName()));
		assertEquals("/Cam", HistoryNav.getHistory(server.getContext()).getBaseUrl());

		assertEquals("", get("/Cam/showGallery?photo=beach%20one"));
		assertEquals(List.of("beach one"), refreshed);

		get("/Cam/onc.svg?id=42");
		assertEquals(List.of("go?url=getInfoFoi&id=42"), redirects);
	}

	@Test
	public void theCallbackGetsWhatThePageWrites() throws Exception {
		assertTrue(start(PhotoAction.class.getName()));
		galleryFault = new IllegalStateException("no gallery");

		new File(folder.getRoot(), "NC").mkdir();
		assertEquals("no gallery", get("/Cam/showGallery?photo=a"));

		new File(folder.getRoot(), "NC").delete();
		assertEquals("Can not access the data, please check that the storage device is correctly inserted",
				get("/Cam/showGallery?photo=a"));
	}

	@Test
	public void anUnknownPathIsServedByTheErrorPage() throws Exception {
		assertTrue(start(PhotoAction.class.getName()));
		get("/Cam/nowhere");
		assertEquals(List.of("(all)"), refreshed);
	}

	@Test
	public void aMissingPageClassKeepsTheServerFromStarting() {
		assertFalse(start("com.briravio.web.photo.NoSuchPage"));
	}
}
