/*
 * Gives out the session id from a session detail presenter module. get goes through
 * provideInstance to proxyProvideSessionId, which calls the module's provideSessionId and rejects
 * null.
 */
package com.obretro.app.screen.session.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDetailPresenterModule_ProvideSessionIdFactory
    implements Factory<String> {
  private final SessionDetailPresenterModule module;

  public SessionDetailPresenterModule_ProvideSessionIdFactory(
      SessionDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Uncached: each call reaches the module again, which is why the detail component wraps this
    // factory in DoubleCheck.
    return provideInstance(module);
  }

  public static String provideInstance(SessionDetailPresenterModule module) {
    return proxyProvideSessionId(module);
  }

  public static SessionDetailPresenterModule_ProvideSessionIdFactory create(
      SessionDetailPresenterModule module) {
    return new SessionDetailPresenterModule_ProvideSessionIdFactory(module);
  }

  public static String proxyProvideSessionId(SessionDetailPresenterModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSessionId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
