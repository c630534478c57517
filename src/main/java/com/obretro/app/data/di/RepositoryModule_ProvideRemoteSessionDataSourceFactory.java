/*
 * Builds a SessionDataSource for Dagger by handing RepositoryModule.provideRemoteSessionDataSource
 * an Application and an ApiService drawn from two Providers. get() delegates to provideInstance,
 * which resolves both providers and calls the proxy method that refuses a null result. create() is
 * a plain wrapper around the constructor. The factory keeps no instance, so every get() calls the
 * module method afresh.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.session.SessionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteSessionDataSourceFactory implements Factory<SessionDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteSessionDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SessionDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static SessionDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // Each call asks both providers again, the Application provider first, following left-to-right
    // argument evaluation.
    return proxyProvideRemoteSessionDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteSessionDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteSessionDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static SessionDataSource proxyProvideRemoteSessionDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRemoteSessionDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
