package com.briravio.application.ccbn.settings;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * The type Abstract binding handler.
 */
public abstract class AbstractBindingHandler implements e {

  @Override
  /**
   * Init.
   *
   * @param services the services
   */
  public void a(d services) {
    // The accessor from createBinding is stored under ServiceKeys.thirdKey. Subclasses decide what
    // is bound.
    services.a().a(ServiceKeys.thirdKey, createBinding(services.a()));
  }

  /**
   * Create binding int accessor.
   *
   * @param services the services
   * @return the int accessor
   */
  protected abstract IntAccessor createBinding(c services);
}
