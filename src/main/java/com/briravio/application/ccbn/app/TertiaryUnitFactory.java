package com.briravio.application.ccbn.app;

import com.briravio.application.ccbn.favorites2.FavoritesView;
import com.briravio.navigation.units.UnitContext;
import com.briravio.navigation.units.UnitFactory;
import com.briravio.portal.config.ViewFactory;

/**
 * The type Tertiary unit factory.
 */
class TertiaryUnitFactory extends UnitFactory {
  final CcbnAppInitializer initializer;

  /**
   * Instantiates a new Tertiary unit factory.
   *
   * @param caller the caller
   */
  TertiaryUnitFactory(CcbnAppInitializer caller) {
    super();
    initializer = caller;
  }

  @Override
  public ViewFactory createUnit(UnitContext context, int scrId, int root) {
    // Each call returns a new FavoritesView. None of the arguments is read, and the stored
    // initializer is not used here.
    return new FavoritesView();
  }
}
