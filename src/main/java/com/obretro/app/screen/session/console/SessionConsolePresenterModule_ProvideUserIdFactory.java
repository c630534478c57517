/*
 * Gives out the user id from a session console presenter module. get passes through
 * provideInstance to proxyProvideUserId, which calls provideUserId on the module.
 */
package com.obretro.app.screen.session.console;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionConsolePresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final SessionConsolePresenterModule module;

  public SessionConsolePresenterModule_ProvideUserIdFactory(
      SessionConsolePresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Not cached, so every call reaches the module; callers that need a single value wrap this
    // factory, as the component does with DoubleCheck.
    return provideInstance(module);
  }

  public static String provideInstance(SessionConsolePresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static SessionConsolePresenterModule_ProvideUserIdFactory create(
      SessionConsolePresenterModule module) {
    return new SessionConsolePresenterModule_ProvideUserIdFactory(module);
  }

  public static String proxyProvideUserId(SessionConsolePresenterModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideUserId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
