/*
 * Produces PollRepository objects from a PollDataSource provider typed to the interface. The
 * binding behind that provider decides which implementation the repository wraps.
 */
package com.obretro.app.data.source.poll;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollRepository_Factory implements Factory<PollRepository> {
  private final Provider<PollDataSource> remoteSourceProvider;

  public PollRepository_Factory(Provider<PollDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public PollRepository get() {
    // Each call repeats the provider lookup and returns a distinct repository.
    return provideInstance(remoteSourceProvider);
  }

  public static PollRepository provideInstance(Provider<PollDataSource> remoteSourceProvider) {
    return new PollRepository(remoteSourceProvider.get());
  }

  public static PollRepository_Factory create(Provider<PollDataSource> remoteSourceProvider) {
    return new PollRepository_Factory(remoteSourceProvider);
  }

  /**
   * Skips the provider and uses the supplied data source as is.
   */
  public static PollRepository newPollRepository(PollDataSource remoteSource) {
    return new PollRepository(remoteSource);
  }
}
