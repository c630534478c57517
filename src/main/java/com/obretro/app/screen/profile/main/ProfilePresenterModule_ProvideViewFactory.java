/*
 * Supplies the ProfileContract.View held by a ProfilePresenterModule as a Dagger Factory; get,
 * provideInstance and proxyProvideView each delegate onward, ending in one call to the module's
 * provideView.
 */
package com.obretro.app.screen.profile.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterModule_ProvideViewFactory implements Factory<ProfileContract.View> {
  private final ProfilePresenterModule module;

  public ProfilePresenterModule_ProvideViewFactory(ProfilePresenterModule module) {
    this.module = module;
  }

  @Override
  public ProfileContract.View get() {
    return provideInstance(module);
  }

  public static ProfileContract.View provideInstance(ProfilePresenterModule module) {
    return proxyProvideView(module);
  }

  public static ProfilePresenterModule_ProvideViewFactory create(ProfilePresenterModule module) {
    return new ProfilePresenterModule_ProvideViewFactory(module);
  }

  public static ProfileContract.View proxyProvideView(ProfilePresenterModule instance) {
    // There is no caching here; DaggerProfileComponent wraps this factory in DoubleCheck so the
    // view is fetched once per component, and a null view fails with this message.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
