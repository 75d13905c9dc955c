/*
 * Passes the dialog made by the subclass to container.a(), under favoriteKey.
 */
package com.briravio.application.ccbn.favorites;

abstract public class FavoriteDialogPlugin implements javax.a.e {
  protected abstract FavoriteDialog createDialog(javax.a.c serviceLocator);

  @Override
  public void a(javax.a.d container) {
    // container.a() is called twice: once to get the target and once as the argument to
    // createDialog.
    container.a().a(FavoriteKeys.favoriteKey, createDialog(container.a()));
  }
}
