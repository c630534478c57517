/*
 * Builds an EventDataSource for Dagger from an Application and an ApiService, each supplied by a
 * Provider, via RepositoryModule.provideRemoteEventDataSource. get() calls provideInstance, which
 * resolves the two providers and passes their values to the proxy method that forbids a null
 * result. create() just calls the constructor. Nothing is cached, so every get() invokes the
 * module method once more.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.event.EventDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteEventDataSourceFactory implements Factory<EventDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteEventDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EventDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static EventDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // Arguments are evaluated left to right, so the Application provider is resolved before the
    // ApiService provider.
    return proxyProvideRemoteEventDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteEventDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteEventDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static EventDataSource proxyProvideRemoteEventDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoteEventDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
