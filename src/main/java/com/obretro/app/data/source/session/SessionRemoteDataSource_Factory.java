/*
 * Builds SessionRemoteDataSource objects for Dagger from a Context provider and an ApiService
 * provider. create stores both providers, get routes through provideInstance to resolve them and
 * construct the source, and newSessionRemoteDataSource accepts resolved values directly.
 */
package com.obretro.app.data.source.session;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SessionRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SessionRemoteDataSource get() {
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static SessionRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Both providers are queried on every call, Context first, so each get returns a new instance
    // built from whatever the providers yield at that moment.
    return new SessionRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static SessionRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SessionRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  public static SessionRemoteDataSource newSessionRemoteDataSource(Context context,
      ApiService apiService) {
    return new SessionRemoteDataSource(context, apiService);
  }
}
