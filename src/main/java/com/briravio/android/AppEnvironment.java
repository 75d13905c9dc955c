package com.briravio.android;

/**
 * What the player offers the components it hosts: its settings, page loading and the SVG view.
 */
public interface AppEnvironment {

	AppSettings getAppSettings();

	String loadPage(String url, String params, boolean customAnimation);

	void setSvg(String src);

	void showSvg();

	void openUrl(String url);

}
