/*
 * Builds CountryRemoteDataSource objects for Dagger's object graph from a Context provider and an
 * ApiService provider. The providers stay unresolved until get() runs; each get() then resolves
 * both and builds a fresh instance through provideInstance.
 */
package com.obretro.app.data.source.country;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryRemoteDataSource_Factory implements Factory<CountryRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CountryRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CountryRemoteDataSource get() {
    // Nothing is cached here, so two calls return two distinct instances.
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static CountryRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Java evaluates arguments left to right, so the Context provider is resolved before the
    // ApiService provider.
    return new CountryRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static CountryRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new CountryRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Takes already-resolved dependencies, so no provider lookup happens on this path.
   */
  public static CountryRemoteDataSource newCountryRemoteDataSource(Context context,
      ApiService apiService) {
    return new CountryRemoteDataSource(context, apiService);
  }
}
