/*
 * Supplies the Session for the participate graph through
 * SessionParticipatePresenterModule.provideSession, refusing null.
 */
package com.obretro.app.screen.session.participate;

import com.obretro.app.data.model.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionParticipatePresenterModule_ProvideSessionFactory implements Factory<Session> {
  private final SessionParticipatePresenterModule module;

  public SessionParticipatePresenterModule_ProvideSessionFactory(SessionParticipatePresenterModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get; the component wraps this factory in DoubleCheck so its
   * presenters share one session.
   */
  @Override
  public Session get() {
    return provideInstance(module);
  }

  public static Session provideInstance(SessionParticipatePresenterModule module) {
    return proxyProvideSession(module);
  }

  /**
   * Stores the module only; it is not consulted here.
   */
  public static SessionParticipatePresenterModule_ProvideSessionFactory create(SessionParticipatePresenterModule module) {
    return new SessionParticipatePresenterModule_ProvideSessionFactory(module);
  }

  /** Proxies {@link SessionParticipatePresenterModule#provideSession()}. */
  public static Session proxyProvideSession(SessionParticipatePresenterModule instance) {
    // A null session throws NullPointerException with this message rather than reaching a
    // presenter constructor.
    return Preconditions.checkNotNull(
        instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
