package com.briravio.android;

/**
 * A page's map action, run on the UI thread because it shows the map or the SVG view: "UAR..."
 * opens the SVG view on the svg after "xx", "UMAP..." sets the map's svg.
 */
class MapUpdateTask implements Runnable {
	final AppEnvironment environment;
	final String target;
	final boolean area;

	MapUpdateTask(AppEnvironment environment, String target, boolean area) {
		this.environment = environment;
		this.target = target;
		this.area = area;
	}

	public void run() {
		String svg = target.substring(target.indexOf("xx") + 2);
		if (area) {
			environment.showSvg();
			environment.openUrl(svg);
		} else {
			environment.setSvg(svg);
		}
	}
}
