/*
 * Builds a ServerDataSource for Dagger by passing an Application and a ServerApiService, each from
 * a Provider, to RepositoryModule.provideRemoteServerDataSource. get() calls provideInstance,
 * which resolves both providers and hands the values to the proxy that forbids null. create() just
 * calls the constructor. Nothing is cached, so each get() runs the module method again.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ServerApiService;
import com.obretro.app.data.source.server.ServerDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteServerDataSourceFactory implements Factory<ServerDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  /**
   * Despite its name, this field supplies a ServerApiService rather than an ApiService.
   */
  private final Provider<ServerApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteServerDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ServerApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServerDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static ServerDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ServerApiService> apiServiceProvider) {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // ServerApiService provider.
    return proxyProvideRemoteServerDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteServerDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ServerApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteServerDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static ServerDataSource proxyProvideRemoteServerDataSource(RepositoryModule instance,
      Application app, ServerApiService apiService) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoteServerDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
