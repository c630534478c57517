/*
 * Supplies ServerRepository objects to Dagger by resolving a ServerDataSource provider and passing
 * the result to the repository constructor. create stores the provider, get delegates to
 * provideInstance, and newServerRepository takes an already-resolved data source.
 */
package com.obretro.app.data.source.server;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerRepository_Factory implements Factory<ServerRepository> {
  private final Provider<ServerDataSource> remoteSourceProvider;

  public ServerRepository_Factory(Provider<ServerDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public ServerRepository get() {
    return provideInstance(remoteSourceProvider);
  }

  public static ServerRepository provideInstance(
      Provider<ServerDataSource> remoteSourceProvider) {
    // Each call builds a fresh repository; whether repositories share a data source depends only
    // on the provider's scoping.
    return new ServerRepository(remoteSourceProvider.get());
  }

  public static ServerRepository_Factory create(
      Provider<ServerDataSource> remoteSourceProvider) {
    return new ServerRepository_Factory(remoteSourceProvider);
  }

  public static ServerRepository newServerRepository(ServerDataSource remoteSource) {
    return new ServerRepository(remoteSource);
  }
}
