/*
 * Builds DocumentRemoteDataSource objects from a Context provider and an ApiService provider held
 * by the factory. create() only stores the providers, and get() delegates to provideInstance,
 * which resolves both and constructs a new data source each time it is called.
 */
package com.obretro.app.data.source.document;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRemoteDataSource_Factory implements Factory<DocumentRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DocumentRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DocumentRemoteDataSource get() {
    // No instance is kept between calls, so repeated calls yield separate objects.
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static DocumentRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Arguments are evaluated left to right, so Context is obtained before ApiService.
    return new DocumentRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static DocumentRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DocumentRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * For callers that already hold both dependencies; no provider is consulted.
   */
  public static DocumentRemoteDataSource newDocumentRemoteDataSource(Context context,
      ApiService apiService) {
    return new DocumentRemoteDataSource(context, apiService);
  }
}
