/*
 * Builds ServerRemoteDataSource objects for Dagger from two providers, one for a Context and one
 * for a ServerApiService. create wraps the providers in a factory. get hands them to
 * provideInstance, which resolves both and calls the constructor. newServerRemoteDataSource skips
 * the providers for callers that already hold both values.
 */
package com.obretro.app.data.source.server;

import android.content.Context;

import com.obretro.app.data.api.ServerApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerRemoteDataSource_Factory implements Factory<ServerRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ServerApiService> apiServiceProvider;

  public ServerRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ServerApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServerRemoteDataSource get() {
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static ServerRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ServerApiService> apiServiceProvider) {
    // A new data source is built on every call, with Context resolved before ServerApiService to
    // match the constructor's order; any reuse of the arguments depends on how the providers are
    // scoped.
    return new ServerRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static ServerRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ServerApiService> apiServiceProvider) {
    return new ServerRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  public static ServerRemoteDataSource newServerRemoteDataSource(Context context,
      ServerApiService apiService) {
    return new ServerRemoteDataSource(context, apiService);
  }
}
