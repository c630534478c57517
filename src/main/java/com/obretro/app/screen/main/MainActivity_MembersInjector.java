/*
 * Assigns a MainActivity's presenter field in one of two ways: through injectMembers, which pulls
 * a presenter from the stored Provider, or through the static injectPresenter, which
 * DaggerNavComponent calls with a presenter it has just built.
 */
package com.obretro.app.screen.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<NavPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<NavPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get on each injection, so whether activities share a presenter depends only on the
    // provider passed to create.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MainActivity instance, NavPresenter presenter) {
    instance.presenter = presenter;
  }
}
