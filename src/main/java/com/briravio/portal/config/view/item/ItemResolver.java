package com.briravio.portal.config.view.item;

import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;

/**
 * Hands out the item source of a profile or document info, and the handler of a document.
 */
public interface ItemResolver {

	ItemSource getHandler(int profile);

	ItemSource getHandlerFor(DocumentInfo doc);

	ItemHandler selectHandler(Document document);
}
