/*
 * Builds a DocumentDataSource for Dagger by passing an Application and an ApiService, drawn from
 * two Providers, to RepositoryModule.provideRemoteDocumentDataSource. get() forwards to
 * provideInstance, which pulls one value from each provider and calls the proxy that checks for
 * null. create() is a static wrapper around the constructor. The factory stores nothing but its
 * inputs, so each get() makes a fresh module call.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.document.DocumentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteDocumentDataSourceFactory implements Factory<DocumentDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteDocumentDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DocumentDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static DocumentDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // Both providers are queried on every call, Application first and ApiService second, since
    // arguments are evaluated left to right.
    return proxyProvideRemoteDocumentDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteDocumentDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteDocumentDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static DocumentDataSource proxyProvideRemoteDocumentDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRemoteDocumentDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
