/*
 * Supplies CountryRepository objects by resolving a provider of the CountryDataSource interface
 * and passing the result to the repository constructor. Which implementation arrives depends on
 * the binding behind the provider, not on this class.
 */
package com.obretro.app.data.source.country;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryRepository_Factory implements Factory<CountryRepository> {
  private final Provider<CountryDataSource> remoteSourceProvider;

  public CountryRepository_Factory(Provider<CountryDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CountryRepository get() {
    // Each call does a fresh provider lookup and returns a new repository.
    return provideInstance(remoteSourceProvider);
  }

  public static CountryRepository provideInstance(
      Provider<CountryDataSource> remoteSourceProvider) {
    return new CountryRepository(remoteSourceProvider.get());
  }

  public static CountryRepository_Factory create(
      Provider<CountryDataSource> remoteSourceProvider) {
    return new CountryRepository_Factory(remoteSourceProvider);
  }

  /**
   * Uses the given data source directly and bypasses the provider.
   */
  public static CountryRepository newCountryRepository(CountryDataSource remoteSource) {
    return new CountryRepository(remoteSource);
  }
}
