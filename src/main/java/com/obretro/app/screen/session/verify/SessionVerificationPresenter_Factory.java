/*
 * Builds SessionVerificationPresenter instances from five providers: session, user and server
 * repositories, a scheduler provider and the view. get delegates to the static provideInstance,
 * which takes one value from each provider and calls the constructor. create wraps the
 * constructor, and newSessionVerificationPresenter passes ready values straight through.
 * DaggerSessionVerificationComponent calls the same constructor but feeds it from a
 * RepositoryComponent instead of this class.
 */
package com.obretro.app.screen.session.verify;

import com.obretro.app.data.source.server.ServerRepository;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionVerificationPresenter_Factory implements Factory<SessionVerificationPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ServerRepository> serverRepositoryProvider;

  /**
   * This field yields the BaseSchedulerProvider that is passed as the presenter's fourth argument.
   */
  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<SessionVerificationContract.View> viewProvider;

  public SessionVerificationPresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionVerificationContract.View> viewProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SessionVerificationPresenter get() {
    // Each call returns a new presenter. Only the providers decide whether dependencies such as
    // the view are shared.
    return provideInstance(sessionRepositoryProvider, userRepositoryProvider, serverRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static SessionVerificationPresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionVerificationContract.View> viewProvider) {
    // Provider order here must match the constructor's parameter order. The three repositories
    // have distinct types, so a mismatch fails to compile rather than passing a wrong value.
    return new SessionVerificationPresenter(sessionRepositoryProvider.get(), userRepositoryProvider.get(), serverRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static SessionVerificationPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionVerificationContract.View> viewProvider) {
    return new SessionVerificationPresenter_Factory(sessionRepositoryProvider, userRepositoryProvider, serverRepositoryProvider, schedulerProvider, viewProvider);
  }

  /**
   * Needs every value up front and performs no null checks of its own.
   */
  public static SessionVerificationPresenter newSessionVerificationPresenter(
      SessionRepository sessionRepository, UserRepository userRepository,
      ServerRepository serverRepository,
      BaseSchedulerProvider schedulerProvider, SessionVerificationContract.View view) {
    return new SessionVerificationPresenter(sessionRepository, userRepository, serverRepository, schedulerProvider, view);
  }
}
