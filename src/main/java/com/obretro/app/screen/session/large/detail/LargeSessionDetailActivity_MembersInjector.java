/*
 * Sets the presenter field of a LargeSessionDetailActivity. injectMembers pulls a new presenter
 * from the stored provider on every call. The static injectPresenter lets a component assign a
 * presenter it has already built, with no provider at all.
 */
package com.obretro.app.screen.session.large.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LargeSessionDetailActivity_MembersInjector
    implements MembersInjector<LargeSessionDetailActivity> {
  private final Provider<LargeSessionDetailPresenter> presenterProvider;

  public LargeSessionDetailActivity_MembersInjector(
      Provider<LargeSessionDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LargeSessionDetailActivity> create(
      Provider<LargeSessionDetailPresenter> presenterProvider) {
    return new LargeSessionDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LargeSessionDetailActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LargeSessionDetailActivity instance,
      LargeSessionDetailPresenter presenter) {
    // A plain field write from another class, so presenter cannot be private in the activity.
    instance.presenter = presenter;
  }
}
