/*
 * Registers interface modes with the attached renderer: for each style id the renderer lists, it
 * asks the renderer for the svg file path and base folder, then passes both back.
 */
package com.briravio.android.gles;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * JsMap is an js object factory.
 * 
 * 
 */
public class JsMap {


	protected GlesMapRenderer renderer;
	
	
	
	public JsMap() {
		super();
	}



	public void attachRenderer(GlesMapRenderer renderer) {
		this.renderer = renderer;
		List ihms = this.renderer.getMapIHMIds();
		// A null or empty id list registers nothing.
		if(ihms == null || ihms.isEmpty()) return;
		Iterator ihmiter = ihms.iterator();
		while(ihmiter.hasNext()) {
			String id = (String)ihmiter.next();
			String filePath = renderer.getMapSvgPathForIHMId(id);
			String basePath = renderer.getMapSvgBasePathForIHMId(id);
			if(filePath != null && basePath != null) {
				this.renderer.addInterfaceModeWithFilePath(id,filePath,basePath);
			}
		}
	}

}
