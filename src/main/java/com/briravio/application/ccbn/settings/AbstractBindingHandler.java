package com.briravio.application.ccbn.settings;

import javax.content.c;
import javax.content.d;
import javax.content.e;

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
