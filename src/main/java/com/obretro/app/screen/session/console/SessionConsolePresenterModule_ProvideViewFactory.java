/*
 * Gives out the session console view held by the presenter module. get passes through
 * provideInstance to proxyProvideView, which calls provideView and rejects null. The static
 * create, provideInstance and proxyProvideView can be used without keeping a factory instance.
 */
package com.obretro.app.screen.session.console;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionConsolePresenterModule_ProvideViewFactory
    implements Factory<SessionConsoleContract.View> {
  private final SessionConsolePresenterModule module;

  public SessionConsolePresenterModule_ProvideViewFactory(SessionConsolePresenterModule module) {
    this.module = module;
  }

  @Override
  public SessionConsoleContract.View get() {
    // Each call asks the module again, so any caching has to be done by the caller.
    return provideInstance(module);
  }

  public static SessionConsoleContract.View provideInstance(SessionConsolePresenterModule module) {
    return proxyProvideView(module);
  }

  public static SessionConsolePresenterModule_ProvideViewFactory create(
      SessionConsolePresenterModule module) {
    return new SessionConsolePresenterModule_ProvideViewFactory(module);
  }

  public static SessionConsoleContract.View proxyProvideView(SessionConsolePresenterModule
                                                                         instance) {
    // Throws NullPointerException with this message if the module gives back no view.
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
