/*
 * Assigns a PasswordPresenter to a PasswordActivity's presenter field. This happens either through
 * injectMembers with the stored provider, or through the static injectPresenter, which
 * DaggerPasswordComponent calls with a presenter it has just built.
 */
package com.obretro.app.screen.profile.password;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordActivity_MembersInjector implements MembersInjector<PasswordActivity> {
  private final Provider<PasswordPresenter> presenterProvider;

  public PasswordActivity_MembersInjector(Provider<PasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordActivity> create(
      Provider<PasswordPresenter> presenterProvider) {
    return new PasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordActivity instance) {
    // The provider is read on each call, so repeated injection may hand over different presenters.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PasswordActivity instance, PasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
