/*
 * Supplies the SessionVerificationContract.View held by a SessionVerificationPresenterModule,
 * failing with a NullPointerException if the module's provideView returns null.
 */
package com.obretro.app.screen.session.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionVerificationPresenterModule_ProvideViewFactory implements Factory<SessionVerificationContract.View> {
  private final SessionVerificationPresenterModule module;

  public SessionVerificationPresenterModule_ProvideViewFactory(
      SessionVerificationPresenterModule module) {
    this.module = module;
  }

  @Override
  public SessionVerificationContract.View get() {
    // Calls provideView on every get, with no caching of its own.
    // DaggerSessionVerificationComponent wraps this factory in DoubleCheck to get a single view.
    return provideInstance(module);
  }

  public static SessionVerificationContract.View provideInstance(
      SessionVerificationPresenterModule module) {
    return proxyProvideView(module);
  }

  public static SessionVerificationPresenterModule_ProvideViewFactory create(
      SessionVerificationPresenterModule module) {
    return new SessionVerificationPresenterModule_ProvideViewFactory(module);
  }

  /**
   * get and provideInstance both end here, so the null check applies on every path.
   */
  public static SessionVerificationContract.View proxyProvideView(
      SessionVerificationPresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
