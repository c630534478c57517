/*
 * Supplies the NavContract.View by calling NavPresenterModule.provideView; get, provideInstance
 * and proxyProvideView all end in that one call. DaggerNavComponent wraps an instance of this
 * factory in DoubleCheck, so that component fetches the view only once.
 */
package com.obretro.app.screen.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavPresenterModule_ProvideViewFactory
    implements Factory<NavContract.View> {
  private final NavPresenterModule module;

  public NavPresenterModule_ProvideViewFactory(NavPresenterModule module) {
    this.module = module;
  }

  @Override
  public NavContract.View get() {
    return provideInstance(module);
  }

  public static NavContract.View provideInstance(NavPresenterModule module) {
    return proxyProvideView(module);
  }

  public static NavPresenterModule_ProvideViewFactory create(NavPresenterModule module) {
    return new NavPresenterModule_ProvideViewFactory(module);
  }

  /**
   * A null from provideView throws NullPointerException with the message below instead of reaching
   * the presenter.
   */
  public static NavContract.View proxyProvideView(NavPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
