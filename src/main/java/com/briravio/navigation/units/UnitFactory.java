package com.briravio.navigation.units;

import com.briravio.portal.PortalServices;
import com.briravio.portal.config.ViewFactory;

/**
 * Makes the view of one unit of the application.
 */
public abstract class UnitFactory {

	/**
	 * The view the factory makes for the services' unit, on no screen and at no root.
	 */
	public static ViewFactory create(PortalServices services, Object owner, UnitFactory factory) {
		return factory.createUnit(new UnitContext(), 0, 0);
	}

	public abstract ViewFactory createUnit(UnitContext context, int scrId, int root);
}
