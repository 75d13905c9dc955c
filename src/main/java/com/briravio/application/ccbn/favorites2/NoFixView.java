package com.briravio.application.ccbn.favorites2;

import com.briravio.application.ccbn.view.MessageView;

/**
 * Around me without a position fix.
 */
public class NoFixView extends MessageView {

	protected String getTitleKey() {
		return "aroundMe.title";
	}

	protected String getTextKey() {
		return "aroundMe.noFix";
	}
}
