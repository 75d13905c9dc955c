package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.view.MessageView;

/**
 * Around me when no POI is in range.
 */
public class NoResultsView extends MessageView {

	protected String getTitleKey() {
		return "aroundMe.title";
	}

	protected String getTextKey() {
		return "aroundMe.noResults";
	}
}
