/*
 * Makes RecordingRepository objects by resolving a provider of the RecordingDataSource interface
 * and passing the result to the repository constructor. Which implementation the repository gets
 * depends on the binding behind the provider.
 */
package com.obretro.app.data.source.recording;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingRepository_Factory implements Factory<RecordingRepository> {
  private final Provider<RecordingDataSource> remoteSourceProvider;

  public RecordingRepository_Factory(Provider<RecordingDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public RecordingRepository get() {
    // Each call resolves the provider afresh and returns a new repository.
    return provideInstance(remoteSourceProvider);
  }

  public static RecordingRepository provideInstance(
      Provider<RecordingDataSource> remoteSourceProvider) {
    // The provider is only queried here, never when the factory is created.
    return new RecordingRepository(remoteSourceProvider.get());
  }

  public static RecordingRepository_Factory create(
      Provider<RecordingDataSource> remoteSourceProvider) {
    return new RecordingRepository_Factory(remoteSourceProvider);
  }

  /**
   * Takes a ready data source and skips the provider entirely.
   */
  public static RecordingRepository newRecordingRepository(RecordingDataSource remoteSource) {
    return new RecordingRepository(remoteSource);
  }
}
