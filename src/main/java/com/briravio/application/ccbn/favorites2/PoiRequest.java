/*
 * Bundles a document with a title, subtitle, location tree and list source callback as a
 * Collectable. The constructor's key argument is stored as the title.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.view.list.ListSource;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.tree.Document;
import com.briravio.tree.CachedTree;

public class PoiRequest implements Collectable {
	public Document poi;
	public ListSource callback;
	public CachedTree location;
	public String title;
	public String subtitle;

	public PoiRequest( String key, Document poi, ListSource callback, String subtitle, CachedTree location) {
		this.title = key;
		this.poi = poi;
		this.callback = callback;
		this.subtitle = subtitle;
		this.location = location;
	}
}
