/*
 * Builds CountryListPresenter instances for Dagger from providers of the country repository, the
 * scheduler provider and the view. get passes the stored providers to the static provideInstance,
 * which reads each once per call. create wraps providers in a new factory, and
 * newCountryListPresenter takes ready values directly.
 */
package com.obretro.app.screen.profile.country;

import com.obretro.app.data.source.country.CountryRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryListPresenter_Factory implements Factory<CountryListPresenter> {
  private final Provider<CountryRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<CountryListContract.View> viewProvider;

  public CountryListPresenter_Factory(Provider<CountryRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<CountryListContract.View> viewProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CountryListPresenter get() {
    // Nothing is cached, so each get yields a separate presenter built from fresh provider reads.
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider);
  }

  public static CountryListPresenter provideInstance(Provider<CountryRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<CountryListContract.View> viewProvider) {
    // Arguments follow the constructor's order of repository, scheduler, then view, and the
    // providers are read in that order too.
    return new CountryListPresenter(repositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static CountryListPresenter_Factory create(Provider<CountryRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<CountryListContract.View> viewProvider) {
    return new CountryListPresenter_Factory(repositoryProvider, schedulerProvider, viewProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold the three values.
   */
  public static CountryListPresenter newCountryListPresenter(CountryRepository repository,
      BaseSchedulerProvider scheduler, CountryListContract.View view) {
    return new CountryListPresenter(repository, scheduler, view);
  }
}
