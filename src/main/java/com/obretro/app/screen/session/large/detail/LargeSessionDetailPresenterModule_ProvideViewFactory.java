/*
 * Supplies the LargeSessionDetailContract.View held by a LargeSessionDetailPresenterModule. get
 * calls provideInstance, which calls proxyProvideView, which calls the module's provideView.
 * create wraps a module so a component can store this factory as a provider and wrap it, for
 * example in DoubleCheck.
 */
package com.obretro.app.screen.session.large.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LargeSessionDetailPresenterModule_ProvideViewFactory
    implements Factory<LargeSessionDetailContract.View> {
  private final LargeSessionDetailPresenterModule module;

  public LargeSessionDetailPresenterModule_ProvideViewFactory(
      LargeSessionDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public LargeSessionDetailContract.View get() {
    return provideInstance(module);
  }

  public static LargeSessionDetailContract.View provideInstance(
      LargeSessionDetailPresenterModule module) {
    return proxyProvideView(module);
  }

  public static LargeSessionDetailPresenterModule_ProvideViewFactory create(
      LargeSessionDetailPresenterModule module) {
    return new LargeSessionDetailPresenterModule_ProvideViewFactory(module);
  }

  public static LargeSessionDetailContract.View proxyProvideView(
      LargeSessionDetailPresenterModule instance) {
    // A null view becomes a NullPointerException with this message, so get never returns null.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
