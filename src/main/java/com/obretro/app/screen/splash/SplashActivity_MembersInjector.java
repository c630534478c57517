/*
 * Sets the apiService field on a SplashActivity. This happens either via injectMembers, which asks
 * the stored provider for a service on each call, or via the static injectApiService with a given
 * instance.
 */
package com.obretro.app.screen.splash;

import com.obretro.app.data.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SplashActivity_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SplashActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(SplashActivity instance, ApiService apiService) {
    // Direct field write; the value is stored as given, null included.
    instance.apiService = apiService;
  }
}
