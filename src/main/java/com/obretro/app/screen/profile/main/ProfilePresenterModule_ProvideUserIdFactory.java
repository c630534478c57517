/*
 * Supplies the user id string held by a ProfilePresenterModule as a Dagger Factory; get,
 * provideInstance and proxyProvideUserId each delegate onward, ending in one call to the module's
 * provideUserId.
 */
package com.obretro.app.screen.profile.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final ProfilePresenterModule module;

  public ProfilePresenterModule_ProvideUserIdFactory(ProfilePresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ProfilePresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static ProfilePresenterModule_ProvideUserIdFactory create(ProfilePresenterModule module) {
    return new ProfilePresenterModule_ProvideUserIdFactory(module);
  }

  public static String proxyProvideUserId(ProfilePresenterModule instance) {
    // A null user id fails here with this message instead of reaching ProfilePresenter.
    return Preconditions.checkNotNull(instance.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
