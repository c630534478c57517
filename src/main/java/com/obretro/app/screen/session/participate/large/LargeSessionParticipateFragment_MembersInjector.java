/*
 * Fills the two presenter fields of a LargeSessionParticipateFragment from a pair of providers.
 * The base presenter is set through SessionParticipateFragment_MembersInjector.injectPresenter,
 * which compiles only because the large fragment extends SessionParticipateFragment. The settings
 * presenter is then set by this class's own static setter.
 */
package com.obretro.app.screen.session.participate.large;

import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment_MembersInjector;
import com.obretro.app.screen.session.participate.regular.SessionParticipatePresenter;
import com.obretro.app.screen.session.participate.small.LargeSessionParticipatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LargeSessionParticipateFragment_MembersInjector
    implements MembersInjector<LargeSessionParticipateFragment> {
  private final Provider<SessionParticipatePresenter> presenterProvider;

  private final Provider<LargeSessionParticipatePresenter> settingsPresenterProvider;

  public LargeSessionParticipateFragment_MembersInjector(
      Provider<SessionParticipatePresenter> presenterProvider,
      Provider<LargeSessionParticipatePresenter> settingsPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsPresenterProvider = settingsPresenterProvider;
  }

  public static MembersInjector<LargeSessionParticipateFragment> create(
      Provider<SessionParticipatePresenter> presenterProvider,
      Provider<LargeSessionParticipatePresenter> settingsPresenterProvider) {
    return new LargeSessionParticipateFragment_MembersInjector(presenterProvider, settingsPresenterProvider);
  }

  @Override
  public void injectMembers(LargeSessionParticipateFragment instance) {
    // The base-class field is set first, then the subclass field. Each injectMembers call asks
    // each provider once, so whether the fragment gets fresh presenters depends only on the
    // providers passed to create.
    SessionParticipateFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectSettingsPresenter(instance, settingsPresenterProvider.get());
  }

  /**
   * Writes the field directly, so settingsPresenter must stay visible to this package.
   */
  public static void injectSettingsPresenter(LargeSessionParticipateFragment instance,
      LargeSessionParticipatePresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }
}
