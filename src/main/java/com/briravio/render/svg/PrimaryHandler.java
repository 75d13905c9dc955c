package com.briravio.render.svg;

import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.layout.svg.TagWriter;
import com.briravio.portal.config.view.item.ItemHandler;
import com.briravio.portal.resource.IconSet;

/**
 * The handler of point documents (kinds 0 and 6), drawn with their icons.
 */
public class PrimaryHandler implements ItemHandler {

	public PrimaryHandler(TagWriter writer, IconSet icons, PortalServices services, PortalConfig config) {
	}
}
