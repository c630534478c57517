/*
 * Assigns the presenter field of PreLoginActivity, either from a held provider in injectMembers or
 * directly via the static injectPresenter. DaggerPreLoginComponent uses the static path.
 */
package com.obretro.app.screen.login.pre;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreLoginActivity_MembersInjector implements MembersInjector<PreLoginActivity> {
  private final Provider<PreLoginPresenter> presenterProvider;

  public PreLoginActivity_MembersInjector(Provider<PreLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreLoginActivity> create(
      Provider<PreLoginPresenter> presenterProvider) {
    return new PreLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreLoginActivity instance) {
    // The provider is queried anew on each call, so sharing across activities follows from
    // whatever provider create received.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PreLoginActivity instance, PreLoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
