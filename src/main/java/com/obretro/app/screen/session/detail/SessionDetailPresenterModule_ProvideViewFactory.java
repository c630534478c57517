/*
 * Gives out the session detail view held by the presenter module. get passes through
 * provideInstance to proxyProvideView, which calls provideView and rejects null. The static
 * create, provideInstance and proxyProvideView can be used without keeping a factory instance.
 */
package com.obretro.app.screen.session.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDetailPresenterModule_ProvideViewFactory
    implements Factory<SessionDetailContract.View> {
  private final SessionDetailPresenterModule module;

  public SessionDetailPresenterModule_ProvideViewFactory(SessionDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public SessionDetailContract.View get() {
    // Nothing is cached, so every call returns whatever the module gives at that moment.
    return provideInstance(module);
  }

  public static SessionDetailContract.View provideInstance(SessionDetailPresenterModule module) {
    return proxyProvideView(module);
  }

  public static SessionDetailPresenterModule_ProvideViewFactory create(
      SessionDetailPresenterModule module) {
    return new SessionDetailPresenterModule_ProvideViewFactory(module);
  }

  public static SessionDetailContract.View proxyProvideView(SessionDetailPresenterModule
                                                                         instance) {
    // Throws NullPointerException with this message if the module gives back no view.
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
