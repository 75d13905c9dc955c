package com.briravio.portal.config.render;

import com.briravio.portal.config.NamedView;

/**
 * A rendered result; its content's name is the text.
 */
public interface RenderedHtml {

	NamedView getContent();
}
