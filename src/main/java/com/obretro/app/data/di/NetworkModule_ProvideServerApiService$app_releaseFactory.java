/*
 * Adapts NetworkModule's provideServerApiService$app_release method to Dagger's Factory interface.
 * get() takes a Retrofit from the stored provider, which the components bind to the server
 * Retrofit chain, and returns the module's ServerApiService built on it. Each get() calls the
 * module again; the one-instance behaviour comes from the DoubleCheck wrapper.
 */
package com.obretro.app.data.di;

import com.obretro.app.data.api.ServerApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideServerApiService$app_releaseFactory implements Factory<ServerApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServerApiService$app_releaseFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ServerApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched before the module method runs, so the module always receives a built
    // instance.
    return proxyProvideServerApiService$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideServerApiService$app_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServerApiService$app_releaseFactory(module, retrofitProvider);
  }

  public static ServerApiService proxyProvideServerApiService$app_release(NetworkModule instance,
      Retrofit retrofit) {
    // A null ServerApiService from the module is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideServerApiService$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
