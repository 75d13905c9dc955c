package com.briravio.render.svg;

import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.layout.svg.TagWriter;
import com.briravio.portal.config.view.item.ItemHandler;

/**
 * The handler of line documents (kinds 1 and 7), unless the router maps their level to another.
 */
public class FallbackHandler implements ItemHandler {

	public FallbackHandler(String suffix, TagWriter writer, PortalServices services, PortalConfig config) {
	}
}
