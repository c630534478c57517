/*
 * Creates PasswordPresenter objects from five providers. get() and provideInstance read every
 * provider once per call, in the constructor's order: user repository, scheduler provider, view,
 * user id and profile id. They then return a new presenter. create() only stores the providers,
 * and newPasswordPresenter takes ready values without any provider. DaggerPasswordComponent builds
 * its presenter directly rather than through this factory.
 */
package com.obretro.app.screen.profile.password;

import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordPresenter_Factory implements Factory<PasswordPresenter> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<PasswordContract.View> viewProvider;

  /**
   * User id and profile id are both String providers, so only their position tells them apart.
   * Swapping them in create still compiles but gives the presenter the wrong ids.
   */
  private final Provider<String> userIdProvider;

  private final Provider<String> profileIdProvider;

  public PasswordPresenter_Factory(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PasswordContract.View> viewProvider,
      Provider<String> userIdProvider,
      Provider<String> profileIdProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.userIdProvider = userIdProvider;
    this.profileIdProvider = profileIdProvider;
  }

  @Override
  public PasswordPresenter get() {
    // Nothing is cached here, so each call yields a distinct presenter. Values repeat only if the
    // providers themselves cache them.
    return provideInstance(
        repositoryProvider, schedulerProvider, viewProvider, userIdProvider, profileIdProvider);
  }

  public static PasswordPresenter provideInstance(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PasswordContract.View> viewProvider,
      Provider<String> userIdProvider,
      Provider<String> profileIdProvider) {
    return new PasswordPresenter(
        repositoryProvider.get(),
        schedulerProvider.get(),
        viewProvider.get(),
        userIdProvider.get(),
        profileIdProvider.get());
  }

  public static PasswordPresenter_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PasswordContract.View> viewProvider,
      Provider<String> userIdProvider,
      Provider<String> profileIdProvider) {
    return new PasswordPresenter_Factory(
        repositoryProvider, schedulerProvider, viewProvider, userIdProvider, profileIdProvider);
  }

  /**
   * Takes already resolved values, for callers that hold them and need no provider lookup.
   */
  public static PasswordPresenter newPasswordPresenter(
      UserRepository repository,
      BaseSchedulerProvider schedulerProvider,
      PasswordContract.View view,
      String userId,
      String profileId) {
    return new PasswordPresenter(repository, schedulerProvider, view, userId, profileId);
  }
}
