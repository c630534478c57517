/*
 * Builds UserRemoteDataSource objects for Dagger from a Context provider and an ApiService
 * provider. create keeps the two providers, get resolves them through provideInstance, and
 * newUserRemoteDataSource constructs directly from values already in hand.
 */
package com.obretro.app.data.source.user;

import android.content.Context;

import com.obretro.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public UserRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return provideInstance(contextProvider, apiServiceProvider);
  }

  public static UserRemoteDataSource provideInstance(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    // Resolves Context before ApiService on each call, matching the constructor's parameter order,
    // and always returns a newly constructed data source.
    return new UserRemoteDataSource(contextProvider.get(), apiServiceProvider.get());
  }

  public static UserRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider) {
    return new UserRemoteDataSource_Factory(contextProvider, apiServiceProvider);
  }

  public static UserRemoteDataSource newUserRemoteDataSource(Context context,
      ApiService apiService) {
    return new UserRemoteDataSource(context, apiService);
  }
}
