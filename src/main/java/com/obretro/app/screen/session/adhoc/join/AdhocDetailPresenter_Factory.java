/*
 * Creates AdhocDetailPresenter objects from four providers. get() and provideInstance read each
 * provider once per call, in the order session repository, user repository, scheduler provider and
 * view, and hand the values to a new presenter. create() only stores the providers, and
 * newAdhocDetailPresenter takes resolved values directly. DaggerAdhocDetailComponent builds its
 * presenter itself rather than through this factory.
 */
package com.obretro.app.screen.session.adhoc.join;

import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdhocDetailPresenter_Factory implements Factory<AdhocDetailPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<AdhocDetailContract.View> viewProvider;

  /**
   * Each provider has a distinct generic type, and Provider types do not convert into one another.
   * Passing them in the wrong order therefore fails to compile rather than wiring the wrong
   * dependency.
   */
  public AdhocDetailPresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<AdhocDetailContract.View> viewProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AdhocDetailPresenter get() {
    // No caching happens here: every call builds a new presenter. Any sharing of the view or
    // repositories comes from the providers passed to create.
    return provideInstance(
        sessionRepositoryProvider, userRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static AdhocDetailPresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<AdhocDetailContract.View> viewProvider) {
    return new AdhocDetailPresenter(
        sessionRepositoryProvider.get(),
        userRepositoryProvider.get(),
        schedulerProvider.get(),
        viewProvider.get());
  }

  public static AdhocDetailPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<AdhocDetailContract.View> viewProvider) {
    return new AdhocDetailPresenter_Factory(
        sessionRepositoryProvider, userRepositoryProvider, schedulerProvider, viewProvider);
  }

  /**
   * For callers that already hold all four values; no provider is read.
   */
  public static AdhocDetailPresenter newAdhocDetailPresenter(
      SessionRepository sessionRepository,
      UserRepository userRepository,
      BaseSchedulerProvider schedulerProvider,
      AdhocDetailContract.View view) {
    return new AdhocDetailPresenter(sessionRepository, userRepository, schedulerProvider, view);
  }
}
