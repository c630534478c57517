/*
 * Produces EventRemoteDataSource objects for Dagger from two stored providers, one for Context and
 * one for ApiService. get() forwards to provideInstance, which resolves both providers per call
 * and passes the results to the constructor, so every call gives a new object.
 */
package com.obretro.app.data.source.event;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRemoteDataSource_Factory implements Factory<EventRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public EventRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EventRemoteDataSource get() {
    // Holds no cached instance; each call goes through provideInstance again.
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static EventRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Context is resolved first, then ApiService, following Java's left-to-right argument order.
    return new EventRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static EventRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new EventRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Builds directly from supplied objects, skipping both providers.
   */
  public static EventRemoteDataSource newEventRemoteDataSource(Context context,
      ApiService apiService) {
    return new EventRemoteDataSource(context, apiService);
  }
}
