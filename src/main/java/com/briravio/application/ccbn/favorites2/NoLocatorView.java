package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.view.MessageView;

/**
 * Around me without a position source.
 */
public class NoLocatorView extends MessageView {

	protected String getTitleKey() {
		return "aroundMe.title";
	}

	protected String getTextKey() {
		return "aroundMe.noLocator";
	}
}
