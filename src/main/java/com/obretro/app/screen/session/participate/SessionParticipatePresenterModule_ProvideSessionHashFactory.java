/*
 * Supplies the session hash string by delegating to
 * SessionParticipatePresenterModule.provideSessionHash.
 */
package com.obretro.app.screen.session.participate;

import dagger.internal.Factory;

public final class SessionParticipatePresenterModule_ProvideSessionHashFactory implements Factory<String> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideSessionHashFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Each get consults the module; reuse comes from the component's DoubleCheck wrapper.
   */
  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideSessionHash(module);
  }

  /**
   * Stores the module without calling it.
   */
  public static SessionParticipatePresenterModule_ProvideSessionHashFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideSessionHashFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideSessionHash()}. */
  public static String proxyProvideSessionHash(SessionParticipatePresenterModule instance) {
    // No null check is applied, so a null hash from the module is passed on to
    // LargeSessionParticipatePresenter as is.
    return instance.provideSessionHash();
  }
}
