/*
 * Builds a PollDataSource for Dagger by passing an Application and an ApiService, each from a
 * Provider, to RepositoryModule.provideRemotePollDataSource. get() delegates to provideInstance,
 * which resolves the providers and calls the proxy that rejects a null result. create() simply
 * constructs the factory. No result is kept, so each get() runs the module method again.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.poll.PollDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemotePollDataSourceFactory implements Factory<PollDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemotePollDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PollDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static PollDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // The Application provider is queried before the ApiService provider, following Java's
    // left-to-right argument order.
    return proxyProvideRemotePollDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemotePollDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemotePollDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static PollDataSource proxyProvideRemotePollDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // A null return from the module makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideRemotePollDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
