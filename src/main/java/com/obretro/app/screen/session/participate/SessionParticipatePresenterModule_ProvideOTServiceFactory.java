/*
 * Supplies the OTService for the participate graph through
 * SessionParticipatePresenterModule.provideOTService, refusing null.
 */
package com.obretro.app.screen.session.participate;

import com.obretro.app.service.OTService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionParticipatePresenterModule_ProvideOTServiceFactory implements Factory<OTService> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideOTServiceFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Not cached here: each get calls the module, and the component's DoubleCheck is what makes both
   * presenters see one service.
   */
  @Override
  public OTService get() {
    return provideInstance(module);
  }

  public static OTService provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideOTService(module);
  }

  /**
   * Only stores the module; no module method runs until get.
   */
  public static SessionParticipatePresenterModule_ProvideOTServiceFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideOTServiceFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideOTService()}. */
  public static OTService proxyProvideOTService(SessionParticipatePresenterModule instance) {
    // A null service throws NullPointerException with this message before either presenter is
    // constructed.
    return Preconditions.checkNotNull(
        instance.provideOTService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
