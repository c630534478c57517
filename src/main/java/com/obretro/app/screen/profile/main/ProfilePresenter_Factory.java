/*
 * Builds ProfilePresenter instances for Dagger from providers of the user repository, scheduler
 * provider, view, user id and profile id. get forwards the stored providers to the static
 * provideInstance, which reads each once and calls the constructor. create wraps providers in a
 * new factory, and newProfilePresenter accepts ready values.
 */
package com.obretro.app.screen.profile.main;

import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<ProfileContract.View> viewProvider;

  /**
   * userIdProvider and profileIdProvider are both Provider<String>. Only their position keeps them
   * apart, so swapping them would compile and pass the wrong ids.
   */
  private final Provider<String> userIdProvider;

  private final Provider<String> profileIdProvider;

  public ProfilePresenter_Factory(Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<ProfileContract.View> viewProvider, Provider<String> userIdProvider,
      Provider<String> profileIdProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.userIdProvider = userIdProvider;
    this.profileIdProvider = profileIdProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Nothing is cached: each get builds a new presenter from fresh provider reads.
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider, userIdProvider, profileIdProvider);
  }

  public static ProfilePresenter provideInstance(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<ProfileContract.View> viewProvider,
      Provider<String> userIdProvider, Provider<String> profileIdProvider) {
    // Providers are read in constructor order, so one that throws stops the ones after it from
    // being read.
    return new ProfilePresenter(repositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), userIdProvider.get(), profileIdProvider.get());
  }

  public static ProfilePresenter_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider, Provider<ProfileContract.View> viewProvider,
      Provider<String> userIdProvider, Provider<String> profileIdProvider) {
    return new ProfilePresenter_Factory(repositoryProvider, schedulerProvider, viewProvider, userIdProvider, profileIdProvider);
  }

  public static ProfilePresenter newProfilePresenter(UserRepository repository,
      BaseSchedulerProvider scheduler, ProfileContract.View view, String userId, String profileId) {
    return new ProfilePresenter(repository, scheduler, view, userId, profileId);
  }
}
