/*
 * Supplies the user id String from a PasswordPresenterModule. get() passes through provideInstance
 * to proxyProvideUserId, which calls the module's provideUserId each time it runs.
 */
package com.obretro.app.screen.profile.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordPresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final PasswordPresenterModule module;

  public PasswordPresenterModule_ProvideUserIdFactory(PasswordPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(PasswordPresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static PasswordPresenterModule_ProvideUserIdFactory create(PasswordPresenterModule module) {
    return new PasswordPresenterModule_ProvideUserIdFactory(module);
  }

  public static String proxyProvideUserId(PasswordPresenterModule instance) {
    // A null id throws NullPointerException here rather than reaching the PasswordPresenter
    // constructor as a missing user id.
    return Preconditions.checkNotNull(
        instance.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
