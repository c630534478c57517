/*
 * Hands out the OkHttpClient from a NetworkModule: get and provideInstance both go through
 * proxyProvideHttpClient, which calls module.provideHttpClient() and throws with the given message
 * if that returns null.
 */
package com.obretro.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(NetworkModule module) {
    return proxyProvideHttpClient(module);
  }

  /**
   * create only wraps the module; no client is asked for until get is called, and each get asks
   * the module again.
   */
  public static NetworkModule_ProvideHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
