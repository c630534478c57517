/*
 * Supplies the user id string held by a PollListPresenterModule as a Dagger Factory: get delegates
 * to the static provideInstance, which delegates to proxyProvideUserId, so every path ends in one
 * call to the module's provideUserId.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PollListPresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final PollListPresenterModule module;

  public PollListPresenterModule_ProvideUserIdFactory(PollListPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(PollListPresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static PollListPresenterModule_ProvideUserIdFactory create(PollListPresenterModule module) {
    return new PollListPresenterModule_ProvideUserIdFactory(module);
  }

  public static String proxyProvideUserId(PollListPresenterModule instance) {
    // A null from provideUserId fails here with this message rather than reaching the presenter.
    return Preconditions.checkNotNull(instance.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
