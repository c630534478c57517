/*
 * Supplies the AdhocDetailContract.View held by an AdhocDetailPresenterModule. get() passes
 * through provideInstance to proxyProvideView, which asks the module on every call, so
 * DaggerAdhocDetailComponent wraps this factory in DoubleCheck to reuse one view.
 */
package com.obretro.app.screen.session.adhoc.join;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdhocDetailPresenterModule_ProvideViewFactory implements Factory<AdhocDetailContract.View> {
  private final AdhocDetailPresenterModule module;

  public AdhocDetailPresenterModule_ProvideViewFactory(AdhocDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public AdhocDetailContract.View get() {
    return provideInstance(module);
  }

  public static AdhocDetailContract.View provideInstance(AdhocDetailPresenterModule module) {
    return proxyProvideView(module);
  }

  public static AdhocDetailPresenterModule_ProvideViewFactory create(
      AdhocDetailPresenterModule module) {
    return new AdhocDetailPresenterModule_ProvideViewFactory(module);
  }

  public static AdhocDetailContract.View proxyProvideView(AdhocDetailPresenterModule instance) {
    // A null view throws NullPointerException with this message, so the presenter constructor
    // never receives null from this path.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
