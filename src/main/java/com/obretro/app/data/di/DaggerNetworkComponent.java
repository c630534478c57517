/*
 * Turns one NetworkModule into two API clients: an ApiService built on a Retrofit made from the
 * HTTP client, Gson and base URL, and a ServerApiService built on a second Retrofit made from the
 * server HTTP client, the same Gson and the server base URL. The Builder requires a module, and
 * the constructor wires all nine providers once in initialize. The two getters then walk the chain
 * on demand. Each provider is wrapped in DoubleCheck, so each object is made on its first get()
 * and reused for the life of this component.
 */
package com.obretro.app.data.di;

import com.google.gson.Gson;
import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.api.ServerApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetworkComponent implements NetworkComponent {
  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Feeds only the app Retrofit; the server Retrofit takes its URL from
   * providesServerBaseUrlProvider.
   */
  private Provider<String> providesBaseUrlProvider;

  private Provider<Retrofit> provideRetrofitForAppProvider;

  private Provider<ApiService> provideAppApiService$app_releaseProvider;

  private Provider<OkHttpClient> provideServerHttpClientProvider;

  private Provider<String> providesServerBaseUrlProvider;

  private Provider<Retrofit> provideRetrofitForServerProvider;

  private Provider<ServerApiService> provideServerApiService$app_releaseProvider;

  private DaggerNetworkComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call captures the provider fields as they are at that moment. A
   * dependency must therefore be assigned before any provider that takes it. Moving a Retrofit
   * line above its client, Gson or URL line would hand the factory a null provider, and the first
   * get() would fail.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideHttpClientProvider =
        DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(builder.networkModule));
    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    this.providesBaseUrlProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesBaseUrlFactory.create(builder.networkModule));
    this.provideRetrofitForAppProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitForAppFactory.create(
                builder.networkModule,
                provideHttpClientProvider,
                provideGsonProvider,
                providesBaseUrlProvider));
    this.provideAppApiService$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAppApiService$app_releaseFactory.create(
                builder.networkModule, provideRetrofitForAppProvider));
    this.provideServerHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideServerHttpClientFactory.create(builder.networkModule));
    this.providesServerBaseUrlProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesServerBaseUrlFactory.create(builder.networkModule));
    // Reuses provideGsonProvider, so after one Retrofit has been built, the other gets the same
    // cached Gson.
    this.provideRetrofitForServerProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitForServerFactory.create(
                builder.networkModule,
                provideServerHttpClientProvider,
                provideGsonProvider,
                providesServerBaseUrlProvider));
    this.provideServerApiService$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideServerApiService$app_releaseFactory.create(
                builder.networkModule, provideRetrofitForServerProvider));
  }

  @Override
  public ApiService getApiService() {
    // The first call runs ApiService factory, then app Retrofit, then client, Gson and URL, then
    // the module methods. Later calls return the cached ApiService without touching the module.
    return provideAppApiService$app_releaseProvider.get();
  }

  @Override
  public ServerApiService getServerApiService() {
    return provideServerApiService$app_releaseProvider.get();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {}

    public NetworkComponent build() {
      // The network module has no default, so a missing one fails here with IllegalStateException.
      // Passing null to networkModule instead throws from checkNotNull.
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetworkComponent(this);
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
