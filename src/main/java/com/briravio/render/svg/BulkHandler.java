package com.briravio.render.svg;

import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.layout.svg.TagWriter;

/**
 * The handler of area documents (kinds 3 and 8); built like the line handler.
 */
public class BulkHandler extends FallbackHandler {

	public BulkHandler(String suffix, TagWriter writer, PortalServices services, PortalConfig config) {
		super(suffix, writer, services, config);
	}
}
