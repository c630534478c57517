/*
 * Sets the presenter field of a LobbyActivity, either from a provider on each injectMembers call
 * or directly through the static helper.
 */
package com.obretro.app.screen.session.lobby;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LobbyActivity_MembersInjector implements MembersInjector<LobbyActivity> {
  private final Provider<LobbyPresenter> presenterProvider;

  public LobbyActivity_MembersInjector(Provider<LobbyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LobbyActivity> create(
      Provider<LobbyPresenter> presenterProvider) {
    return new LobbyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LobbyActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight to the field, so the field must stay non-private and reachable from this
   * package; the lobby component calls this with a freshly built presenter.
   */
  public static void injectPresenter(LobbyActivity instance, LobbyPresenter presenter) {
    instance.presenter = presenter;
  }
}
