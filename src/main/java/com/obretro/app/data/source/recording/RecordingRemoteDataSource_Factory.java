/*
 * Constructs RecordingRemoteDataSource objects from two providers, one for Context and one for
 * ApiService, stored when create() or the constructor runs. The providers are not resolved until
 * get(), which calls provideInstance to fetch both values and build a new data source each time.
 */
package com.obretro.app.data.source.recording;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingRemoteDataSource_Factory implements Factory<RecordingRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RecordingRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RecordingRemoteDataSource get() {
    // Nothing is cached, so every call returns a different instance.
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static RecordingRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // The Context provider is called before the ApiService provider, because Java evaluates
    // arguments left to right.
    return new RecordingRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static RecordingRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RecordingRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Uses dependencies the caller already holds; neither provider is involved.
   */
  public static RecordingRemoteDataSource newRecordingRemoteDataSource(Context context,
      ApiService apiService) {
    return new RecordingRemoteDataSource(context, apiService);
  }
}
