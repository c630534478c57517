/*
 * Adapts NetworkModule's provideRetrofitForServer method to Dagger's Factory interface. get()
 * resolves an OkHttpClient, a Gson and a base URL string and passes them to the module. In both
 * components, the client and URL providers are the server ones, while Gson is the same provider
 * the app Retrofit uses. The factory caches nothing; the DoubleCheck wrapper in each component
 * does that.
 */
package com.obretro.app.data.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitForServerFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideRetrofitForServerFactory(NetworkModule module,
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
    // The three providers are resolved in argument order, client, Gson, then URL. An exception
    // from any of them prevents the module call.
    return proxyProvideRetrofitForServer(module, okHttpClientProvider.get(), gsonProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvideRetrofitForServerFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideRetrofitForServerFactory(module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static Retrofit proxyProvideRetrofitForServer(NetworkModule instance,
      OkHttpClient okHttpClient, Gson gson, String baseUrl) {
    // A null Retrofit from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofitForServer(okHttpClient, gson, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
