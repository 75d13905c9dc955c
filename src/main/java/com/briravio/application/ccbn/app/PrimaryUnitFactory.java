/*
 * Supplies the unit for the factory CcbnAppInitializer stores under the main view key. Each
 * createUnit call returns a new FavoritesView, ignoring its arguments and the held initializer.
 */
package com.briravio.application.ccbn.app;

import com.briravio.application.ccbn.favorites2.FavoritesView;
import com.briravio.navigation.units.UnitContext;
import com.briravio.navigation.units.UnitFactory;
import com.briravio.portal.config.ViewFactory;

/**
 * The type Primary unit factory.
 */
class PrimaryUnitFactory extends UnitFactory {

  final CcbnAppInitializer initializer;

  PrimaryUnitFactory(CcbnAppInitializer caller) {
    super();
    this.initializer = caller;
  }

  @Override
  public ViewFactory createUnit(UnitContext context, int scrId, int root) {
    return new FavoritesView();
  }
}
