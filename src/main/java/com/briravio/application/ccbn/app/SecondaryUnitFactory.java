package com.briravio.application.ccbn.app;

import com.briravio.application.ccbn.favorites2.FavoritesView;
import com.briravio.navigation.units.UnitContext;
import com.briravio.navigation.units.UnitFactory;
import com.briravio.portal.config.ViewFactory;

/**
 * The type Secondary unit factory.
 */
class SecondaryUnitFactory extends UnitFactory {
  final CcbnAppInitializer initializer;

  SecondaryUnitFactory(CcbnAppInitializer caller) {
    super();
    initializer = caller;
  }

  @Override
  public ViewFactory createUnit(UnitContext context, int scrId, int root) {

    // Each call returns a new FavoritesView. None of the arguments is read.
    return new FavoritesView();
  }

}
