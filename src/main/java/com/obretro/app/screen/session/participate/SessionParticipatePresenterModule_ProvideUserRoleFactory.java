/*
 * Supplies the user role string through SessionParticipatePresenterModule.provideUserRole,
 * refusing null.
 */
package com.obretro.app.screen.session.participate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionParticipatePresenterModule_ProvideUserRoleFactory implements Factory<String> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideUserRoleFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Not cached here; every get calls the module, and the component's DoubleCheck wrapper keeps the
   * first role.
   */
  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideUserRole(module);
  }

  /**
   * Only records the module; no module call happens yet.
   */
  public static SessionParticipatePresenterModule_ProvideUserRoleFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideUserRoleFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideUserRole()}. */
  public static String proxyProvideUserRole(SessionParticipatePresenterModule instance) {
    // A null role throws NullPointerException with this message before SessionParticipatePresenter
    // is built.
    return Preconditions.checkNotNull(
        instance.provideUserRole(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
