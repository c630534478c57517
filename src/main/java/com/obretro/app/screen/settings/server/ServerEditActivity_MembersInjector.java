/*
 * Sets the presenter field on a ServerEditActivity. This happens either through injectMembers,
 * which asks the stored provider each time, or through the static injectPresenter, which
 * DaggerServerComponent calls with a freshly built presenter.
 */
package com.obretro.app.screen.settings.server;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerEditActivity_MembersInjector implements MembersInjector<ServerEditActivity> {
  private final Provider<ServerPresenter> presenterProvider;

  public ServerEditActivity_MembersInjector(Provider<ServerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServerEditActivity> create(
      Provider<ServerPresenter> presenterProvider) {
    return new ServerEditActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServerEditActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServerEditActivity instance, ServerPresenter presenter) {
    // Plain field write, so the field must be reachable from this package. The value is stored as
    // given, null included.
    instance.presenter = presenter;
  }
}
