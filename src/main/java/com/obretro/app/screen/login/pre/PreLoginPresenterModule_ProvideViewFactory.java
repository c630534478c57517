/*
 * Turns PreLoginPresenterModule.provideView() into a Factory. get() passes through provideInstance
 * into proxyProvideView, which invokes the module and rejects null. No instance is kept, which
 * leaves single-instance behaviour to the DoubleCheck wrapper in the component.
 */
package com.obretro.app.screen.login.pre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is a Dagger generated class. Do not modify directly.
 */
@SuppressWarnings("unchecked")
public final class PreLoginPresenterModule_ProvideViewFactory implements Factory<PreLoginContract.View> {

  private final PreLoginPresenterModule module;

  public PreLoginPresenterModule_ProvideViewFactory(PreLoginPresenterModule module) {

    this.module = module;
  }

  @Override
  public PreLoginContract.View get() {
    return provideInstance(module);
  }

  public static PreLoginContract.View provideInstance(PreLoginPresenterModule module) {
    return proxyProvideView(module);
  }

  public static PreLoginPresenterModule_ProvideViewFactory create(PreLoginPresenterModule module) {
    return new PreLoginPresenterModule_ProvideViewFactory(module);
  }

  public static PreLoginContract.View proxyProvideView(PreLoginPresenterModule instance) {
    // A null returned by provideView() raises NullPointerException carrying this message instead
    // of passing null onward.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
