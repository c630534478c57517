/*
 * Adapts AppModule's providePreferencesHelper into a Dagger Factory that needs the Application.
 * Each get() takes the Application from its provider and passes it, along with the module, to
 * proxyProvidePreferencesHelper. That method calls the module and rejects a null result.
 */
package com.obretro.app.util.di;

import android.app.Application;

import com.obretro.app.util.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvidePreferencesHelperFactory(
      AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PreferencesHelper get() {
    return provideInstance(module, appProvider);
  }

  public static PreferencesHelper provideInstance(
      AppModule module, Provider<Application> appProvider) {
    // The Application is fetched anew on every call, so a non-caching provider may yield a
    // different instance each time.
    return proxyProvidePreferencesHelper(module, appProvider.get());
  }

  public static AppModule_ProvidePreferencesHelperFactory create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvidePreferencesHelperFactory(module, appProvider);
  }

  public static PreferencesHelper proxyProvidePreferencesHelper(
      AppModule instance, Application app) {
    // A null helper throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        instance.providePreferencesHelper(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
