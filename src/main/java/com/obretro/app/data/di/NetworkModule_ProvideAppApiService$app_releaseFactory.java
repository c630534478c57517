/*
 * Adapts NetworkModule's provideAppApiService$app_release method to Dagger's Factory interface.
 * get() pulls a Retrofit from the stored provider and asks the module for an ApiService built on
 * it. Nothing is cached here, so every get() calls the module again; the components wrap this
 * factory in DoubleCheck to keep one instance.
 */
package com.obretro.app.data.di;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAppApiService$app_releaseFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAppApiService$app_releaseFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is resolved first, so a failure while building it stops before the module
    // method runs.
    return proxyProvideAppApiService$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideAppApiService$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAppApiService$app_releaseFactory(module, retrofitProvider);
  }

  public static ApiService proxyProvideAppApiService$app_release(NetworkModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(instance.provideAppApiService$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
