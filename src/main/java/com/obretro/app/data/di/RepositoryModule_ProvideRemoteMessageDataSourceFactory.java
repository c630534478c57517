/*
 * Builds a MessageDataSource for Dagger by giving RepositoryModule.provideRemoteMessageDataSource
 * an Application and an ApiService taken from two Providers. get() goes through provideInstance,
 * which reads both providers and hands the values to the proxy that refuses null. create() only
 * wraps the constructor. The factory holds no built instance, so each get() calls the module
 * method anew.
 */
package com.obretro.app.data.di;

import android.app.Application;

import com.obretro.app.data.api.ApiService;
import com.obretro.app.data.source.message.MessageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRemoteMessageDataSourceFactory implements Factory<MessageDataSource> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteMessageDataSourceFactory(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageDataSource get() {
    return provideInstance(module, appProvider, apiServiceProvider);
  }

  public static MessageDataSource provideInstance(RepositoryModule module,
      Provider<Application> appProvider, Provider<ApiService> apiServiceProvider) {
    // Each call queries both providers, the Application one first, because Java evaluates
    // arguments left to right.
    return proxyProvideRemoteMessageDataSource(module, appProvider.get(), apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteMessageDataSourceFactory create(
      RepositoryModule module, Provider<Application> appProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteMessageDataSourceFactory(module, appProvider, apiServiceProvider);
  }

  public static MessageDataSource proxyProvideRemoteMessageDataSource(RepositoryModule instance,
      Application app, ApiService apiService) {
    // Throws NullPointerException carrying this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoteMessageDataSource(app, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
