/*
 * Supplies UserRepository objects to Dagger by resolving a UserDataSource provider and passing the
 * result to the repository constructor. create stores the provider, get delegates to
 * provideInstance, and newUserRepository takes a data source directly.
 */
package com.obretro.app.data.source.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserDataSource> remoteSourceProvider;

  public UserRepository_Factory(Provider<UserDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(remoteSourceProvider);
  }

  public static UserRepository provideInstance(
      Provider<UserDataSource> remoteSourceProvider) {
    // Every call yields a fresh repository; reuse of the data source comes only from how the
    // provider is scoped.
    return new UserRepository(remoteSourceProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<UserDataSource> remoteSourceProvider) {
    return new UserRepository_Factory(remoteSourceProvider);
  }

  public static UserRepository newUserRepository(UserDataSource remoteSource) {
    return new UserRepository(remoteSource);
  }
}
