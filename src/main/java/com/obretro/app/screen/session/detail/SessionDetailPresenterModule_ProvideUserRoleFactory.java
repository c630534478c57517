/*
 * Gives out the user role from a session detail presenter module. get passes through
 * provideInstance to proxyProvideUserRole, which calls provideUserRole and refuses null.
 */
package com.obretro.app.screen.session.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDetailPresenterModule_ProvideUserRoleFactory
    implements Factory<String> {
  private final SessionDetailPresenterModule module;

  public SessionDetailPresenterModule_ProvideUserRoleFactory(
      SessionDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each call asks the module again; the detail component adds DoubleCheck so the role is read
    // once.
    return provideInstance(module);
  }

  public static String provideInstance(SessionDetailPresenterModule module) {
    return proxyProvideUserRole(module);
  }

  public static SessionDetailPresenterModule_ProvideUserRoleFactory create(
      SessionDetailPresenterModule module) {
    return new SessionDetailPresenterModule_ProvideUserRoleFactory(module);
  }

  public static String proxyProvideUserRole(
      SessionDetailPresenterModule instance) {
    // A null role from the module causes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideUserRole(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
