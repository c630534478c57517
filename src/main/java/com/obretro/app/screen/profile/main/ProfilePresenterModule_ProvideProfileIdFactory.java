/*
 * Supplies the profile id string held by a ProfilePresenterModule as a Dagger Factory; get,
 * provideInstance and proxyProvideProfileId each delegate onward, ending in one call to the
 * module's provideProfileId.
 */
package com.obretro.app.screen.profile.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterModule_ProvideProfileIdFactory implements Factory<String> {
  private final ProfilePresenterModule module;

  public ProfilePresenterModule_ProvideProfileIdFactory(ProfilePresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ProfilePresenterModule module) {
    return proxyProvideProfileId(module);
  }

  public static ProfilePresenterModule_ProvideProfileIdFactory create(
      ProfilePresenterModule module) {
    return new ProfilePresenterModule_ProvideProfileIdFactory(module);
  }

  public static String proxyProvideProfileId(ProfilePresenterModule instance) {
    // A null profile id fails here with this message; DaggerProfileComponent caches the result
    // through DoubleCheck.
    return Preconditions.checkNotNull(instance.provideProfileId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
