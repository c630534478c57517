/*
 * Supplies the lobby's LobbyContract.View by delegating to LobbyPresenterModule.provideView, with
 * a null check on the result.
 */
package com.obretro.app.screen.session.lobby;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LobbyPresenterModule_ProvideViewFactory implements Factory<LobbyContract.View> {
  private final LobbyPresenterModule module;

  public LobbyPresenterModule_ProvideViewFactory(LobbyPresenterModule module) {
    this.module = module;
  }

  @Override
  public LobbyContract.View get() {
    return provideInstance(module);
  }

  public static LobbyContract.View provideInstance(LobbyPresenterModule module) {
    return proxyProvideView(module);
  }

  /**
   * create only stores the module; nothing is called on it until the first get.
   */
  public static LobbyPresenterModule_ProvideViewFactory create(LobbyPresenterModule module) {
    return new LobbyPresenterModule_ProvideViewFactory(module);
  }

  /** Proxies {@link LobbyPresenterModule#provideView()}. */
  public static LobbyContract.View proxyProvideView(LobbyPresenterModule instance) {
    // A null view throws NullPointerException with this message, so the presenter never receives a
    // null view through this path.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
