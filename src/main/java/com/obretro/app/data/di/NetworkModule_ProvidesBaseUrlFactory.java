/*
 * Supplies a String to Dagger by asking the held NetworkModule for its base URL on every get(),
 * through provideInstance and proxyProvidesBaseUrl, and refuses a null value.
 */
package com.obretro.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesBaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvidesBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(NetworkModule module) {
    return proxyProvidesBaseUrl(module);
  }

  public static NetworkModule_ProvidesBaseUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesBaseUrlFactory(module);
  }

  public static String proxyProvidesBaseUrl(NetworkModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message if providesBaseUrl
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(instance.providesBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
