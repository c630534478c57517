/*
 * Supplies the CountryListContract.View held by a CountryListPresenterModule as a Dagger Factory;
 * get, provideInstance and proxyProvideView form a chain that ends in one call to the module's
 * provideView.
 */
package com.obretro.app.screen.profile.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountryListPresenterModule_ProvideViewFactory
    implements Factory<CountryListContract.View> {
  private final CountryListPresenterModule module;

  public CountryListPresenterModule_ProvideViewFactory(CountryListPresenterModule module) {
    this.module = module;
  }

  @Override
  public CountryListContract.View get() {
    return provideInstance(module);
  }

  public static CountryListContract.View provideInstance(CountryListPresenterModule module) {
    return proxyProvideView(module);
  }

  public static CountryListPresenterModule_ProvideViewFactory create(
      CountryListPresenterModule module) {
    return new CountryListPresenterModule_ProvideViewFactory(module);
  }

  public static CountryListContract.View proxyProvideView(CountryListPresenterModule instance) {
    // The view is fetched anew on each call, with no caching here; a null result fails with this
    // message instead of being returned.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
