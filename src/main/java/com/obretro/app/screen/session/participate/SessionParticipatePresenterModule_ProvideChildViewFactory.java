/*
 * Supplies the LargeSessionParticipateContract.View by delegating to
 * SessionParticipatePresenterModule.provideChildView.
 */
package com.obretro.app.screen.session.participate;

import com.obretro.app.screen.session.participate.large.LargeSessionParticipateContract;

import dagger.internal.Factory;

public final class SessionParticipatePresenterModule_ProvideChildViewFactory implements Factory<LargeSessionParticipateContract.View> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideChildViewFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Each get consults the module again; caching comes from the DoubleCheck wrapper in the
   * participate component.
   */
  @Override
  public LargeSessionParticipateContract.View get() {
    return provideInstance(module);
  }

  public static LargeSessionParticipateContract.View provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideChildView(module);
  }

  /**
   * create stores the module and calls nothing on it.
   */
  public static SessionParticipatePresenterModule_ProvideChildViewFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideChildViewFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideChildView()}. */
  public static LargeSessionParticipateContract.View proxyProvideChildView(SessionParticipatePresenterModule instance) {
    // Unlike the other participate factories, this one returns the module's result without a null
    // check, so a null child view reaches LargeSessionParticipatePresenter unchanged.
    return instance.provideChildView();
  }
}
