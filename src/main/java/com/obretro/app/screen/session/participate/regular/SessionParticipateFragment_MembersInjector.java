/*
 * Sets the presenter field of a SessionParticipateFragment, either from a stored provider through
 * injectMembers or from a ready value through the static injectPresenter. The large-fragment
 * injector also reuses injectPresenter for its base field.
 */
package com.obretro.app.screen.session.participate.regular;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionParticipateFragment_MembersInjector
    implements MembersInjector<SessionParticipateFragment> {
  private final Provider<SessionParticipatePresenter> presenterProvider;

  public SessionParticipateFragment_MembersInjector(
      Provider<SessionParticipatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SessionParticipateFragment> create(
      Provider<SessionParticipatePresenter> presenterProvider) {
    return new SessionParticipateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SessionParticipateFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must not become private.
   */
  public static void injectPresenter(SessionParticipateFragment instance,
      SessionParticipatePresenter presenter) {
    instance.presenter = presenter;
  }
}
