/*
 * Builds a UserDataSource for Dagger by passing an Application and an ApiService, each from a
 * Provider, to RepositoryModule.provideRemoteUserDataSource. get() forwards to provideInstance,
 * which resolves the providers and hands the values to the proxy that rejects null. create() only
 * constructs the factory. No result is stored, so every get() runs the module method again.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.user.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteUserDataSourceFactory implements Factory<UserDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteUserDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static UserDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // The Application provider is resolved before the ApiService provider, since Java evaluates
    // arguments left to right.
    return proxyProvideRemoteUserDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteUserDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteUserDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static UserDataSource proxyProvideRemoteUserDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRemoteUserDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
