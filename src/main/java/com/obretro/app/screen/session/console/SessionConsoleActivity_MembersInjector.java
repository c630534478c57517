/*
 * Sets the presenter field of a session console activity. It can do so through injectMembers,
 * using a provider it holds, or through the static injectPresenter with a presenter the caller
 * already has, which is the path the console component takes.
 */
package com.obretro.app.screen.session.console;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionConsoleActivity_MembersInjector
    implements MembersInjector<SessionConsoleActivity> {
  private final Provider<SessionConsolePresenter> presenterProvider;

  public SessionConsoleActivity_MembersInjector(
      Provider<SessionConsolePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionConsoleActivity> create(
      Provider<SessionConsolePresenter> presenterProvider) {
    return new SessionConsoleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionConsoleActivity instance) {
    // Calls the provider on every injection, so whether activities share a presenter depends
    // entirely on that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SessionConsoleActivity instance, SessionConsolePresenter presenter) {
    // Assigns the field directly with no null check, so the field must be visible within this
    // package.
    instance.presenter = presenter;
  }
}
