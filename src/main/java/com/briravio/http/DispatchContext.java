package com.briravio.http;

import com.briravio.platform.PlatformContext;
import com.briravio.server.ServerConfig;
import com.briravio.server.config.ConfigParameter;
import com.briravio.server.config.PageDescriptor;
import com.briravio.server.config.PagePath;
import com.briravio.server.config.ServerPageConfig;
import com.briravio.util.policy.DownloadPolicy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * The context of the page server and its dispatcher. On creation it runs the initializers of the
 * page configuration, then the given listeners, and creates one page for each descriptor. Its init
 * parameters are the properties, overridden by the configured parameters.
 */
public class DispatchContext implements javax.a.c, PlatformContext {

	private final ServerConfig config;

	private final Map attributes = Collections.synchronizedMap(new HashMap());

	private final Hashtable initParams = new Hashtable();

	/** Page name to page. */
	private final Map pages = new HashMap();

	/** Path, e.g. "/getWelcome", to page name. */
	private final Map paths = new HashMap();

	/**
	 * The page classes are loaded with loader, or with this class's loader when it is null.
	 */
	public DispatchContext(ServerConfig config, javax.a.e[] listeners, ClassLoader loader) throws ServerException {
		this.config = config;
		ServerPageConfig pageConfig = config.pageConfig;
		if (config.properties != null) {
			initParams.putAll(config.properties);
		}
		for (Iterator it = pageConfig.parameters.iterator(); it.hasNext();) {
			ConfigParameter p = (ConfigParameter) it.next();
			initParams.put(p.name, p.value);
		}

		javax.a.d event = new javax.a.d(this);
		for (int i = 0; i < pageConfig.initializers.size(); i++) {
			pageConfig.getCallback(i).a(event);
		}
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].a(event);
		}

		ClassLoader classes = loader == null ? getClass().getClassLoader() : loader;
		for (Iterator it = pageConfig.pageDescriptors.iterator(); it.hasNext();) {
			PageDescriptor d = (PageDescriptor) it.next();
			javax.a.a.a_2 page;
			try {
				page = (javax.a.a.a_2) Class.forName(d.className, true, classes).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new ServerException("cannot create page " + d.name + " (" + d.className + ")", e);
			}
			page.a(this);
			pages.put(d.name, page);
		}
		for (Iterator it = pageConfig.pagePaths.iterator(); it.hasNext();) {
			PagePath p = (PagePath) it.next();
			paths.put(p.path, p.name);
		}
	}

	public javax.a.c getContext() {
		return this;
	}

	public DispatchContext getHandler() {
		return this;
	}

	/**
	 * Decodes the raw values of the request parameters, in UTF-8, in place. A value that is not
	 * well encoded is kept as it is.
	 */
	public void prepare(Map params) {
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			try {
				e.setValue(URLDecoder.decode((String) e.getValue(), "UTF-8"));
			} catch (IllegalArgumentException ex) {
			} catch (UnsupportedEncodingException ex) {
			}
		}
	}

	/**
	 * Has the page of the path, e.g. "/Cam/getInfoFoi?id=3", serve the request. An unknown path is
	 * served by the page URLToGoWhenError names (e.g. "./getHomePage"); when that is unknown too,
	 * the answer stays empty.
	 */
	public void handle(javax.a.a.b request, javax.a.a.c response, String path) {
		String url = path;
		javax.a.a.a_2 page = find(path.substring(config.contextPath.length() + 1));
		String error = b("URLToGoWhenError");
		if (page == null && error != null) {
			url = "/" + config.contextPath + (error.startsWith(".") ? error.substring(1) : error);
			page = find(url.substring(config.contextPath.length() + 1));
		}
		if (page != null) {
			try {
				page.a(url, request, response);
			} catch (IOException e) {
				if (DownloadPolicy.getInstance().isEnabled()) {
					DownloadPolicy.getInstance().logError(e);
				}
			}
		}
	}

	/** The page of a path under the context, e.g. "/getInfoFoi?id=3". */
	private javax.a.a.a_2 find(String path) {
		int q = path.indexOf('?');
		Object name = paths.get(q == -1 ? path : path.substring(0, q));
		return (javax.a.a.a_2) pages.get(name);
	}

	@Override
	public Object a(Object key) {
		return attributes.get(key);
	}

	@Override
	public void a(Object key, Object value) {
		attributes.put(key, value);
	}

	@Override
	public String b(String name) {
		return (String) initParams.get(name);
	}

	@Override
	public Enumeration c() {
		return initParams.keys();
	}

	/** The file of a path of the content, e.g. "/" gives the content folder. */
	@Override
	public String c(String path) {
		return config.appDataRoot + path;
	}

	@Override
	public String getContextName() {
		return config.contextPath;
	}
}
