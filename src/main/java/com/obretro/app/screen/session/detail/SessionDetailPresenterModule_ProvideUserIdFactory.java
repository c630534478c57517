/*
 * Gives out the user id from a session detail presenter module. get passes through provideInstance
 * to proxyProvideUserId, which calls provideUserId.
 */
package com.obretro.app.screen.session.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDetailPresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final SessionDetailPresenterModule module;

  public SessionDetailPresenterModule_ProvideUserIdFactory(
      SessionDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // No value is kept here; callers that need a single value wrap this factory, as the component
    // does with DoubleCheck.
    return provideInstance(module);
  }

  public static String provideInstance(SessionDetailPresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static SessionDetailPresenterModule_ProvideUserIdFactory create(
      SessionDetailPresenterModule module) {
    return new SessionDetailPresenterModule_ProvideUserIdFactory(module);
  }

  public static String proxyProvideUserId(SessionDetailPresenterModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideUserId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
