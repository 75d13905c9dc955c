package com.briravio.core.data.base.init;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.broker.Catalog;
import com.briravio.portal.data.broker.LanguageSpec;
import com.briravio.portal.data.broker.impl.basic.DefaultBrokerFactory;
import com.briravio.portal.data.common.ParseException;
import com.briravio.portal.data.model.ModelFactory;
import com.briravio.portal.data.model.ModelHandle;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens the content: reads the model conf/model.xml, makes the broker of the data folder and
 * stores the portal's catalog, which holds it, under catalogKey and LOOKUP_RESULT.
 */
public class DataInitializer implements javax.a.e {

	@Override
	public void a(final javax.a.d event) {
		final javax.a.c locator = event.a();
		final PortalServices services = (PortalServices) locator.a(PortalKeys.WORKBENCH);
		final PortalRequest request = (PortalRequest) services.get(PortalKeys.REQUEST);
		Locale locale = (Locale) locator.a(PortalKeys.LOCALE);
		if (locale == null) {
			locale = Locale.getDefault();
		}
		try {
			final ModelHandle model = ModelFactory.getInstance().loadHandle(
					request.getConfigRoot() + File.separator + "model.xml");
			final Catalog catalog = new Catalog();
			catalog.register(new DefaultBrokerFactory().create(request.getName(),
					request.getDataRoot(), request.getExtent(), model,
					new LanguageSpec(locale.getLanguage().toUpperCase(Locale.US))));
			locator.a(PortalKeys.catalogKey, catalog);
			locator.a(PortalKeys.LOOKUP_RESULT, catalog);
		} catch (final ParseException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
