/*
 * Supplies the profile id String from a PasswordPresenterModule. get() passes through
 * provideInstance to proxyProvideProfileId, which calls the module's provideProfileId each time it
 * runs.
 */
package com.obretro.app.screen.profile.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordPresenterModule_ProvideProfileIdFactory implements Factory<String> {
  private final PasswordPresenterModule module;

  public PasswordPresenterModule_ProvideProfileIdFactory(PasswordPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(PasswordPresenterModule module) {
    return proxyProvideProfileId(module);
  }

  public static PasswordPresenterModule_ProvideProfileIdFactory create(PasswordPresenterModule module) {
    return new PasswordPresenterModule_ProvideProfileIdFactory(module);
  }

  public static String proxyProvideProfileId(PasswordPresenterModule instance) {
    // A null id throws NullPointerException here, so the DoubleCheck in DaggerPasswordComponent
    // caches only a non-null value.
    return Preconditions.checkNotNull(
        instance.provideProfileId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
