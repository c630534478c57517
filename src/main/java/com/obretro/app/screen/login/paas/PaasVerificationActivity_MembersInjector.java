/*
 * Sets the presenter field of PaasVerificationActivity. injectMembers takes the value from a
 * stored provider, while the static injectPresenter takes a presenter the caller has already
 * built, which is the path the component uses.
 */
package com.obretro.app.screen.login.paas;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaasVerificationActivity_MembersInjector
    implements MembersInjector<PaasVerificationActivity> {
  private final Provider<PaasVerificationPresenter> presenterProvider;

  public PaasVerificationActivity_MembersInjector(
      Provider<PaasVerificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaasVerificationActivity> create(
      Provider<PaasVerificationPresenter> presenterProvider) {
    return new PaasVerificationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaasVerificationActivity instance) {
    // get() is called on each injection, so whether activities share a presenter depends only on
    // the provider given to create.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PaasVerificationActivity instance, PaasVerificationPresenter presenter) {
    instance.presenter = presenter;
  }
}
