/*
 * Exposes PaasVerificationPresenterModule.provideView() as a Factory. get() goes through
 * provideInstance to proxyProvideView, which calls the module and rejects a null result. Nothing
 * is cached here; the component wraps this factory in DoubleCheck for single-instance behaviour.
 */
package com.obretro.app.screen.login.paas;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is a Dagger generated class. Do not modify directly.
 */
@SuppressWarnings("unchecked")
public final class PaasVerificationPresenterModule_ProvideViewFactory implements Factory<PaasVerificationContract.View> {

  private final PaasVerificationPresenterModule module;

  public PaasVerificationPresenterModule_ProvideViewFactory(PaasVerificationPresenterModule module) {

    this.module = module;
  }

  @Override
  public PaasVerificationContract.View get() {
    return provideInstance(module);
  }

  public static PaasVerificationContract.View provideInstance(PaasVerificationPresenterModule module) {
    return proxyProvideView(module);
  }

  public static PaasVerificationPresenterModule_ProvideViewFactory create(PaasVerificationPresenterModule module) {
    return new PaasVerificationPresenterModule_ProvideViewFactory(module);
  }

  public static PaasVerificationContract.View proxyProvideView(PaasVerificationPresenterModule instance) {
    // A null view from the module becomes a NullPointerException with this message, so null never
    // reaches a presenter constructor.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
