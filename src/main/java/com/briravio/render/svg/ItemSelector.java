package com.briravio.render.svg;

import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.layout.svg.TagWriter;
import com.briravio.portal.config.view.item.ItemResolver;
import com.briravio.portal.config.view.item.ItemSource;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.resource.IconSet;

/**
 * The item source of every profile: bound to the lookup and to the resolver, whose selectHandler
 * picks the handler of each document.
 */
public class ItemSelector extends PrimaryHandler implements ItemSource {

	public ItemSelector(TagWriter writer, IconSet icons, PortalServices services, PortalConfig config) {
		super(writer, icons, services, config);
	}

	public void bind(LookupResult source, ItemResolver resolver) {
	}
}
