/*
 * Supplies a String to Dagger by asking the held NetworkModule for its server base URL on every
 * get(). The call passes through provideInstance and proxyProvidesServerBaseUrl, and a null value
 * is refused.
 */
package com.obretro.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesServerBaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvidesServerBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(NetworkModule module) {
    return proxyProvidesServerBaseUrl(module);
  }

  public static NetworkModule_ProvidesServerBaseUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesServerBaseUrlFactory(module);
  }

  public static String proxyProvidesServerBaseUrl(NetworkModule instance) {
    // If providesServerBaseUrl returns null, checkNotNull throws NullPointerException carrying
    // this message rather than passing null on.
    return Preconditions.checkNotNull(instance.providesServerBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
