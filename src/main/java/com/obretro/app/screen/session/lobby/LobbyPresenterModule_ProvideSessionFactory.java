/*
 * Supplies the Session for the lobby graph by calling LobbyPresenterModule.provideSession and
 * rejecting a null result.
 */
package com.obretro.app.screen.session.lobby;

import com.obretro.app.data.model.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LobbyPresenterModule_ProvideSessionFactory implements Factory<Session> {
  private final LobbyPresenterModule module;

  public LobbyPresenterModule_ProvideSessionFactory(LobbyPresenterModule module) {
    this.module = module;
  }

  /**
   * Calls the module again on every get; reuse comes only from the DoubleCheck wrapper the
   * component puts around this factory.
   */
  @Override
  public Session get() {
    return provideInstance(module);
  }

  public static Session provideInstance(LobbyPresenterModule module) {
    return proxyProvideSession(module);
  }

  public static LobbyPresenterModule_ProvideSessionFactory create(LobbyPresenterModule module) {
    return new LobbyPresenterModule_ProvideSessionFactory(module);
  }

  /** Proxies {@link LobbyPresenterModule#provideSession()}. */
  public static Session proxyProvideSession(LobbyPresenterModule instance) {
    // A null from the module throws NullPointerException carrying this message instead of reaching
    // the presenter.
    return Preconditions.checkNotNull(
        instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
