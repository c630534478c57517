/*
 * Sets the presenter field of a SessionLanguageActivity. injectMembers takes a new presenter from
 * its provider on every call. The static injectPresenter takes a presenter that a component has
 * already built.
 */
package com.obretro.app.screen.session.large.language;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionLanguageActivity_MembersInjector
    implements MembersInjector<SessionLanguageActivity> {
  private final Provider<SessionLanguagePresenter> presenterProvider;

  public SessionLanguageActivity_MembersInjector(
      Provider<SessionLanguagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionLanguageActivity> create(
      Provider<SessionLanguagePresenter> presenterProvider) {
    return new SessionLanguageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionLanguageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SessionLanguageActivity instance, SessionLanguagePresenter presenter) {
    // A direct write from another class, so the activity's presenter field cannot be private.
    instance.presenter = presenter;
  }
}
