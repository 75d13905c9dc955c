package com.briravio.application.ccbn.view;

import com.briravio.portal.PortalServices;
import com.briravio.portal.config.RequestContext;

import java.util.StringTokenizer;

/**
 * The first page: a link per language of the "languages" property, each reloading this page in
 * that language, and a link on to the warning page.
 */
public class WelcomeView extends MessageView {

	protected String getTitleKey() {
		return "welcome.title";
	}

	protected String getTextKey() {
		return "welcome.text";
	}

	protected String getLinks(RequestContext context) {
		String languages = context.findByType(PortalServices.class).getProperty("languages");
		StringBuffer links = new StringBuffer();
		for (StringTokenizer st = new StringTokenizer(languages == null ? "" : languages, ","); st.hasMoreTokens();) {
			String language = st.nextToken().trim();
			links.append(link("getWelcome?language=" + language, "language." + language));
		}
		return links.append(link("getWarning", "welcome.next")).toString();
	}
}
