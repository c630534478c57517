/*
 * Sets the presenter field of a session detail activity. It does so either through injectMembers,
 * using the provider it holds, or through the static injectPresenter with a presenter the caller
 * supplies, which is the path the detail component uses.
 */
package com.obretro.app.screen.session.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionDetailActivity_MembersInjector
    implements MembersInjector<SessionDetailActivity> {
  private final Provider<SessionDetailPresenter> presenterProvider;

  public SessionDetailActivity_MembersInjector(
      Provider<SessionDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionDetailActivity> create(
      Provider<SessionDetailPresenter> presenterProvider) {
    return new SessionDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionDetailActivity instance) {
    // The provider is called on every injection, so sharing a presenter between activities depends
    // on what that provider does.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SessionDetailActivity instance, SessionDetailPresenter presenter) {
    // A plain assignment with no null check, so the field must be visible within this package.
    instance.presenter = presenter;
  }
}
