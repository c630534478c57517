/*
 * Sets the presenter field of a SessionVerificationActivity, asking the stored provider for one
 * value per injectMembers call. DaggerSessionVerificationComponent uses only the static
 * injectPresenter, passing a presenter it has just built.
 */
package com.obretro.app.screen.session.verify;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionVerificationActivity_MembersInjector implements MembersInjector<SessionVerificationActivity> {
  private final Provider<SessionVerificationPresenter> presenterProvider;

  public SessionVerificationActivity_MembersInjector(
      Provider<SessionVerificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionVerificationActivity> create(
      Provider<SessionVerificationPresenter> presenterProvider) {
    return new SessionVerificationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionVerificationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a direct field write, so presenter must stay visible to this package.
   */
  public static void injectPresenter(SessionVerificationActivity instance,
      SessionVerificationPresenter presenter) {
    instance.presenter = presenter;
  }
}
