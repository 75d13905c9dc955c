package com.briravio.application.ccbn.view;

import com.briravio.portal.config.RequestContext;

/**
 * The notice shown before the guide starts, with a link on to the lists.
 */
public class WarningView extends MessageView {

	protected String getTitleKey() {
		return "warning.title";
	}

	protected String getTextKey() {
		return "warning.text";
	}

	protected String getLinks(RequestContext context) {
		return link("getDiscover", "warning.next");
	}
}
