/*
 * Supplies the SessionLanguageContract.View held by a SessionLanguagePresenterModule. get goes
 * through provideInstance and proxyProvideView to the module's provideView. create wraps a module
 * so a component can hold this factory as a provider and cache its result.
 */
package com.obretro.app.screen.session.large.language;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class SessionLanguagePresenterModule_ProvideViewFactory
    implements Factory<SessionLanguageContract.View> {
  private final SessionLanguagePresenterModule module;

  public SessionLanguagePresenterModule_ProvideViewFactory(
      SessionLanguagePresenterModule module) {
    this.module = module;
  }

  @Override
  public SessionLanguageContract.View get() {
    return provideInstance(module);
  }

  public static SessionLanguageContract.View provideInstance(
      SessionLanguagePresenterModule module) {
    return proxyProvideView(module);
  }

  public static SessionLanguagePresenterModule_ProvideViewFactory create(
      SessionLanguagePresenterModule module) {
    return new SessionLanguagePresenterModule_ProvideViewFactory(module);
  }

  public static SessionLanguageContract.View proxyProvideView(
      SessionLanguagePresenterModule instance) {
    // Turns a null view into a NullPointerException with this message, so get never hands out
    // null.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
