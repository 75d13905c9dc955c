/*
 * Resolves which item handler renders a document, choosing by the type of its root node. The
 * public constructor builds three handlers and an ItemSelector from the same writer, services and
 * config, while the protected one accepts them ready-made. Both bind the selector to the lookup
 * result and to this router. The selector is returned by getHandler and getHandlerFor whatever
 * their argument.
 */
package com.briravio.render.svg;

import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.resource.IconSet;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.PortalConfig;
import com.briravio.portal.config.view.item.ItemHandler;
import com.briravio.portal.config.view.item.ItemResolver;
import com.briravio.portal.config.view.item.ItemSource;
import com.briravio.portal.config.layout.svg.TagWriter;

import util.IntMap;

public class ItemRouter implements ItemResolver {

	private IntMap itemMap;

	private ItemHandler primaryHandler;
	protected ItemHandler fallbackHandler;

	private ItemHandler bulkHandler;

	private ItemSelector defaultHandler;

	public ItemRouter(IconSet t, String suffix, LookupResult source, TagWriter writer, PortalServices services,
			PortalConfig config) {

		primaryHandler = new PrimaryHandler(writer, t, services, config);

		fallbackHandler = new FallbackHandler(suffix, writer, services, config);

		bulkHandler = new BulkHandler(suffix, writer, services, config);

		ItemSelector selector = new ItemSelector(writer, t, services, config);
		selector.bind(source, this);

		defaultHandler = selector;
	}

	protected ItemRouter(LookupResult source, ItemHandler primary, ItemHandler fallback, ItemHandler bulk,
			ItemSelector selector) {

		primaryHandler = primary;

		fallbackHandler = fallback;

		bulkHandler = bulk;

		defaultHandler = selector;
		selector.bind(source, this);
	}

	@Override
	public ItemSource getHandler(int profile) {
		return defaultHandler;
	}

	@Override
	public ItemSource getHandlerFor(DocumentInfo doc) {
		return defaultHandler;
	}

	@Override
	public ItemHandler selectHandler(Document document) {
		ItemHandler selected = null;

		if (document.isValid()) {
			switch (document.getRoot().getType()) {

			case 0:
			case 6:
				selected = primaryHandler;
				break;

			case 1:
			case 7:
				selected = fallbackHandler;

				// The document's level can pick a handler stored in itemMap, which then replaces
				// the fallback for types 1 and 7.
				int level = document.getLevel();

				if (itemMap != null) {
					if (itemMap.containsKey(level)) {
						selected = (ItemHandler) itemMap.get(level);
					}
				}
				break;

			case 3:
			case 8:
				selected = bulkHandler;
				break;

			default:
				// other kinds have no handler
			}

		}
		return selected;
	}

}
