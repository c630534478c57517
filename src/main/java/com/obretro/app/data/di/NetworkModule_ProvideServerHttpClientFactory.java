/*
 * Adapts NetworkModule's provideServerHttpClient method to Dagger's Factory interface. It has no
 * inputs besides the module, and every get() calls the module again.
 */
package com.obretro.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideServerHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideServerHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(NetworkModule module) {
    return proxyProvideServerHttpClient(module);
  }

  public static NetworkModule_ProvideServerHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideServerHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideServerHttpClient(NetworkModule instance) {
    // A null client from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideServerHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
