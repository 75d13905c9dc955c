package com.briravio.portal;

import com.briravio.portal.tree.gml.BoundingBox;

import java.io.File;

/**
 * The paths of one portal set-up. The root is the content folder, dataHome the folder the content
 * URIs are counted from. The data lies in dataHome/NC, the look and feel of an application title
 * in dataHome/lf/title, the configuration in root/conf.
 */
public class PortalRequest {

	private String rootPath;
	private String appPath;
	private String dataHome;
	private String remotePath;
	private String title;
	private BoundingBox extent;

	/**
	 * Example: root "/sdcard/ccbn", app "ccbn", dataHome "/sdcard/ccbn" and title "ccbn" give the
	 * data path "/sdcard/ccbn/NC", the look and feel path "/sdcard/ccbn/lf/ccbn" and the config
	 * path "/sdcard/ccbn/conf".
	 */
	public void setup(String root, String app, String dataHome, String remote, String title) {
		this.rootPath = root.endsWith("/") || root.endsWith("\\") ? root.substring(0, root.length() - 1) : root;
		this.appPath = app;
		this.dataHome = dataHome;
		this.remotePath = remote;
		this.title = title;
	}

	public String getRootPath() {
		return rootPath;
	}

	/** The application name, e.g. "ccbn". */
	public String getAppPath() {
		return appPath;
	}

	/** The map extent from cartoConf, or null. */
	public BoundingBox getExtent() {
		return extent;
	}

	public void setExtent(BoundingBox extent) {
		this.extent = extent;
	}

	public String getName() {
		return appPath;
	}

	public String getDataPath() {
		return dataHome + File.separator + "NC";
	}

	public String getDataRoot() {
		return getDataPath();
	}

	public String getLookAndFeelPath() {
		return dataHome + File.separator + "lf" + File.separator + title;
	}

	public String getPoiPath() {
		return getDataPath();
	}

	public String getRemotePath() {
		return remotePath;
	}

	public String getConfigPath() {
		return rootPath + File.separator + "conf";
	}

	public String getConfigRoot() {
		return getConfigPath();
	}

	/** The folder of the language bundle files. */
	public String getRegion() {
		return getConfigPath() + File.separator + "lang";
	}

	public String getLocaleConfig() {
		return getRegion();
	}

	/** The application's property file, read first by the look and feel. */
	public String getSkinName() {
		return getConfigPath() + File.separator + appPath + ".properties";
	}

	/** The map property file, read after the application's. */
	public String getSkinPath() {
		return getConfigPath() + File.separator + "cartoConf.properties";
	}
}
