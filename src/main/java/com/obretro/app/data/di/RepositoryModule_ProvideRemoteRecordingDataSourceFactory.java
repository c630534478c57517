/*
 * Builds a RecordingDataSource for Dagger by handing an Application and an ApiService, each
 * obtained from its own Provider, to RepositoryModule.provideRemoteRecordingDataSource. get()
 * forwards to provideInstance, which resolves both providers and passes the values to the proxy
 * method that rejects null. create() wraps the constructor and nothing more. The factory caches
 * nothing, so every get() triggers a new module call.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.recording.RecordingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteRecordingDataSourceFactory implements Factory<RecordingDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteRecordingDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RecordingDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static RecordingDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // Both providers are read on each call, Application before ApiService, because arguments are
    // evaluated left to right.
    return proxyProvideRemoteRecordingDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteRecordingDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteRecordingDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static RecordingDataSource proxyProvideRemoteRecordingDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // NullPointerException with this message is thrown if the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoteRecordingDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
