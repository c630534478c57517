/*
 * Assigns an AdhocDetailPresenter to an AdhocDetailActivity's presenter field. This happens either
 * through injectMembers using the stored provider, or through the static injectPresenter, which
 * DaggerAdhocDetailComponent calls with a presenter it has just built.
 */
package com.obretro.app.screen.session.adhoc.join;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdhocDetailActivity_MembersInjector implements MembersInjector<AdhocDetailActivity> {
  private final Provider<AdhocDetailPresenter> presenterProvider;

  public AdhocDetailActivity_MembersInjector(Provider<AdhocDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdhocDetailActivity> create(
      Provider<AdhocDetailPresenter> presenterProvider) {
    return new AdhocDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdhocDetailActivity instance) {
    // Reads the provider on every call, so injecting twice may set two different presenters.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      AdhocDetailActivity instance, AdhocDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
