/*
 * Gives out the session id held by a session console presenter module. get goes through
 * provideInstance to proxyProvideSessionId, which calls the module's provideSessionId and refuses
 * a null result.
 */
package com.obretro.app.screen.session.console;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionConsolePresenterModule_ProvideSessionIdFactory
    implements Factory<String> {
  private final SessionConsolePresenterModule module;

  public SessionConsolePresenterModule_ProvideSessionIdFactory(
      SessionConsolePresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Nothing is cached here: each call asks the module again, which is why the console component
    // wraps this factory in DoubleCheck.
    return provideInstance(module);
  }

  public static String provideInstance(SessionConsolePresenterModule module) {
    return proxyProvideSessionId(module);
  }

  public static SessionConsolePresenterModule_ProvideSessionIdFactory create(
      SessionConsolePresenterModule module) {
    return new SessionConsolePresenterModule_ProvideSessionIdFactory(module);
  }

  public static String proxyProvideSessionId(SessionConsolePresenterModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSessionId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
