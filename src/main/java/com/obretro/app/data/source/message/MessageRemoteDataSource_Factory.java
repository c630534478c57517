/*
 * Creates MessageRemoteDataSource objects from a Context provider and an ApiService provider.
 * Construction is deferred: create() just wraps the providers, while get() resolves them through
 * provideInstance and builds a new data source on every call.
 */
package com.obretro.app.data.source.message;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRemoteDataSource_Factory implements Factory<MessageRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MessageRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageRemoteDataSource get() {
    // Because nothing is stored, two calls return two separate data sources.
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static MessageRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Left-to-right argument evaluation means Context is fetched before ApiService.
    return new MessageRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static MessageRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MessageRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Accepts resolved dependencies directly, so neither provider is touched.
   */
  public static MessageRemoteDataSource newMessageRemoteDataSource(Context context,
      ApiService apiService) {
    return new MessageRemoteDataSource(context, apiService);
  }
}
