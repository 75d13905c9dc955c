/*
 * Holds the app's launch settings, taken from the Bundle and from two property files under
 * <appData>/conf, and builds a ServerConfig from them. loadSettings must run before getProperty or
 * toServerConfig, since both read the Properties objects it creates.
 */
package com.briravio.android;

import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import com.briravio.server.ServerConfig;

public class AppSettings {

	private String appData;
	private String lfDirectory;
	private String remoteData;
	private boolean backgroundDownload;
	private int completionVersion;
	private String appName;
	private Properties properties;
	private Properties cartoProperties;
	/**
	 * Shared by every instance; toServerConfig hands it to the server.
	 */
	private static int port = 55000;
	private static String baseUrl = "http://localhost:" + port + "/Cam/";

	
	private void findLfDirectory(String appData) {
		String lf = appData + File.separator + "lf";
		File f = new File(lf);
		String[] fs = f.list();
		// list returns null when lf is missing or not a directory, leaving lfDirectory null.
		if (fs == null) return;
		for (int i=0; i < fs.length; i++) {
			File lfSub = new File(appData + File.separator + "lf" + File.separator + fs[i]);
			// Each subdirectory overwrites the previous one, so the last in listing order is kept.
			if (lfSub.isDirectory()) {
				lfDirectory = appData + File.separator + "lf" + File.separator + fs[i];
			}
		}
	}

	public String getAppName() {
		return appName;
	}

	public String getProperty(String name) {
		String p = properties.getProperty(name);
		// App properties win; cartoConf.properties is consulted only for keys they lack.
		if (p == null) p = cartoProperties.getProperty(name);
		return p;
	}

	public void loadSettings(Bundle extra) {
		if (extra != null) {
			String i = extra.getString("appName");
			if (i != null) this.appName = i;
			
			i = extra.getString("appData");
			if (i != null) this.appData = i;

			i = extra.getString("appRemoteData");
			if (i != null) this.remoteData = i;
			
			// Absent keys give the Bundle defaults, false and 0.
			this.backgroundDownload = extra.getBoolean("backgroundDownload");
			this.completionVersion = extra.getInt("completionVersion");
			
		}
		properties = new Properties();
		// The file name uses the appName and appData just taken from the Bundle, so those are read
		// first; a missing or unreadable file leaves the Properties empty without error.
		try (FileInputStream in = new FileInputStream(new File(appData + File.separator + "conf" + File.separator + appName + ".properties"))) {
			properties.load(in);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		cartoProperties = new Properties();
		try (FileInputStream in = new FileInputStream(new File(appData + File.separator + "conf" + File.separator + "cartoConf.properties"))) {
			cartoProperties.load(in);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// Bundle values are written after the files load, so they replace any same-named keys from
		// the file.
		if (extra != null) {
			String i = extra.getString("appName");
			if (i != null) {
				properties.put("applicationName", i);
			}
			i = extra.getString("appData");
			if (i != null) {
				properties.put("dataHome", i);
			}
			i = extra.getString("appRemoteData");
			if (i != null) {
				properties.put("dataRemoteHome", i);
			}
			i = extra.getString("baseURLForUpdates");
			if (i != null) {
				properties.put("baseURLForUpdates", i);
			}
			i = extra.getString("version");
			if (i != null) {
				properties.put("version", i);
			}
			i = extra.getString("remoteCRCName");
			if (i != null) {
				properties.put("remoteCRCName", i);
			}
		}
	}

	public String getAppData() {
		return appData;
	}

	public String getLfDirectory() {
		// Scans lazily; when no subdirectory exists the result stays null and the next call scans
		// again.
		if (lfDirectory == null) findLfDirectory(appData);
		return lfDirectory;
	}

	public boolean isBackgroundDownload() {
		return this.backgroundDownload;
	}

	public String getBasePath() {
		return "/Cam/";
	}

	/**
	 * True when the content lists its languages ("languages", e.g. "fr,en").
	 */
	public boolean isLocalized() {
		String languages = getProperty("languages");
		return languages != null && languages.length() != 0;
	}

	public int getRemotePort() {
		return 5600;
	}

	public ServerConfig toServerConfig() {
		ServerConfig config = new ServerConfig();
		config.port = port;
		config.contextPath = "Cam";
		config.appName = this.appName;
		config.appDataDir = this.appData;
		config.appDataRoot = this.appData;

		config.properties = new HashMap<>();
		// Only the app properties are copied; cartoConf keys do not reach the server.
		config.properties.putAll(this.properties);

		
		return config;
	}
}
