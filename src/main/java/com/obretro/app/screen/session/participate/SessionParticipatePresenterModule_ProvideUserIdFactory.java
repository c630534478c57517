/*
 * Supplies the user id string through SessionParticipatePresenterModule.provideUserId, refusing
 * null.
 */
package com.obretro.app.screen.session.participate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionParticipatePresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideUserIdFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Each get calls the module again; the component caches the first result through DoubleCheck.
   */
  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideUserId(module);
  }

  /**
   * Stores the module; nothing runs until get.
   */
  public static SessionParticipatePresenterModule_ProvideUserIdFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideUserIdFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideUserId()}. */
  public static String proxyProvideUserId(SessionParticipatePresenterModule instance) {
    // A null id throws NullPointerException with this message, so SessionParticipatePresenter
    // never receives a null user id from here.
    return Preconditions.checkNotNull(
        instance.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
