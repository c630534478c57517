/*
 * Constructs a NavPresenter from three providers: a UserRepository, a BaseSchedulerProvider and
 * the NavContract.View. get delegates to provideInstance, which pulls one value from each provider
 * in constructor order and builds a new presenter. create wraps given providers into a factory,
 * and newNavPresenter takes ready values without providers. DaggerNavComponent as shown builds its
 * presenter directly rather than through this class.
 */
package com.obretro.app.screen.main;

import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavPresenter_Factory implements Factory<NavPresenter> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<NavContract.View> viewProvider;

  public NavPresenter_Factory(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<NavContract.View> viewProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public NavPresenter get() {
    // No caching here, so every get returns a distinct NavPresenter and triggers a get on each
    // provider.
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider);
  }

  public static NavPresenter provideInstance(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<NavContract.View> viewProvider) {
    // Argument order must match the NavPresenter constructor: repository, scheduler, then view.
    return new NavPresenter(
        repositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static NavPresenter_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<NavContract.View> viewProvider) {
    return new NavPresenter_Factory(repositoryProvider, schedulerProvider, viewProvider);
  }

  public static NavPresenter newNavPresenter(
      UserRepository repository,
      BaseSchedulerProvider schedulerProvider,
      NavContract.View view) {
    return new NavPresenter(repository, schedulerProvider, view);
  }
}
