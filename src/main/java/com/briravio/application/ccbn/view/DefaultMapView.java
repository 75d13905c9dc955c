package com.briravio.application.ccbn.view;

/**
 * The favorites page while there are no favorites.
 */
public class DefaultMapView extends MessageView {

	protected String getTitleKey() {
		return "Favorites.title";
	}

	protected String getTextKey() {
		return "favorites.empty";
	}
}
