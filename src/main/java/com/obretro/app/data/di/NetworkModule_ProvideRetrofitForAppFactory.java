/*
 * Adapts NetworkModule's provideRetrofitForApp method to Dagger's Factory interface. get()
 * resolves an OkHttpClient, a Gson and a base URL string from the three stored providers and
 * passes them to the module. The factory caches nothing, so every get() builds afresh. Both
 * components wrap it in DoubleCheck so that the ApiService factory sees one Retrofit.
 */
package com.obretro.app.data.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitForAppFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideRetrofitForAppFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    // Java evaluates the arguments left to right: client, then Gson, then URL. The module method
    // runs only after all three providers have returned.
    return proxyProvideRetrofitForApp(module, okHttpClientProvider.get(), gsonProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvideRetrofitForAppFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideRetrofitForAppFactory(module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static Retrofit proxyProvideRetrofitForApp(NetworkModule instance,
      OkHttpClient okHttpClient, Gson gson, String baseUrl) {
    // Rejects a null Retrofit from the module by throwing NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofitForApp(okHttpClient, gson, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
