/*
 * Builds PollRemoteDataSource objects for Dagger by resolving a stored Context provider and a
 * stored ApiService provider. get() hands both providers to provideInstance, which calls each one
 * and passes the results to the constructor, so each request yields a new data source.
 */
package com.obretro.app.data.source.poll;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollRemoteDataSource_Factory implements Factory<PollRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PollRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PollRemoteDataSource get() {
    // No instance is held between calls; each call constructs anew.
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static PollRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Context is resolved before ApiService, per Java's left-to-right argument order.
    return new PollRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static PollRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new PollRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Both dependencies are passed in directly, so no provider is resolved.
   */
  public static PollRemoteDataSource newPollRemoteDataSource(Context context,
      ApiService apiService) {
    return new PollRemoteDataSource(context, apiService);
  }
}
