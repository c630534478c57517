/*
 * Supplies the SessionParticipateContract.View through
 * SessionParticipatePresenterModule.provideView, refusing null.
 */
package com.obretro.app.screen.session.participate;

import com.obretro.app.screen.session.participate.regular.SessionParticipateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionParticipatePresenterModule_ProvideViewFactory implements Factory<SessionParticipateContract.View> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideViewFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Each get calls the module; the component's DoubleCheck wrapper makes every regular presenter
   * it builds share one view.
   */
  @Override
  public SessionParticipateContract.View get() {
    return provideInstance(module);
  }

  public static SessionParticipateContract.View provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideView(module);
  }

  /**
   * Records the module only; provideView is not called until get.
   */
  public static SessionParticipatePresenterModule_ProvideViewFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideViewFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideView()}. */
  public static SessionParticipateContract.View proxyProvideView(SessionParticipatePresenterModule instance) {
    // A null view throws NullPointerException with this message, so unlike the child view path the
    // regular presenter cannot receive null here.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
