/*
 * Builds a CountryDataSource for Dagger by handing an Application and an ApiService, each taken
 * from its own Provider, to RepositoryModule.provideRemoteCountryDataSource. get() delegates to
 * the static provideInstance, which resolves both providers and passes the values to the proxy
 * method that rejects null. create() only wraps the constructor. No result is cached here, so
 * every get() runs the module method again.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.country.CountryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteCountryDataSourceFactory implements Factory<CountryDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteCountryDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CountryDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static CountryDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // ApiService provider on each call.
    return proxyProvideRemoteCountryDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteCountryDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteCountryDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static CountryDataSource proxyProvideRemoteCountryDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoteCountryDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
