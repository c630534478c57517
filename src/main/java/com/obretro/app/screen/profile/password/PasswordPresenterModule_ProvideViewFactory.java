/*
 * Supplies the PasswordContract.View from a PasswordPresenterModule. get() goes through
 * provideInstance to proxyProvideView, so the module is asked again on every call unless a caller
 * caches the result, as DaggerPasswordComponent does with DoubleCheck.
 */
package com.obretro.app.screen.profile.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordPresenterModule_ProvideViewFactory implements Factory<PasswordContract.View> {
  private final PasswordPresenterModule module;

  public PasswordPresenterModule_ProvideViewFactory(PasswordPresenterModule module) {
    this.module = module;
  }

  @Override
  public PasswordContract.View get() {
    return provideInstance(module);
  }

  public static PasswordContract.View provideInstance(PasswordPresenterModule module) {
    return proxyProvideView(module);
  }

  public static PasswordPresenterModule_ProvideViewFactory create(PasswordPresenterModule module) {
    return new PasswordPresenterModule_ProvideViewFactory(module);
  }

  public static PasswordContract.View proxyProvideView(PasswordPresenterModule instance) {
    // A null view throws NullPointerException with this message instead of being passed to the
    // presenter.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
