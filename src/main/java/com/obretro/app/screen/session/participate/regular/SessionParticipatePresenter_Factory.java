/*
 * Builds SessionParticipatePresenter instances from seven providers, one per constructor argument.
 * An instance holds the providers, and get delegates to the static provideInstance, which pulls
 * one value from each provider and calls the constructor. create wraps the constructor, and
 * newSessionParticipatePresenter skips providers entirely for callers that already hold the
 * values.
 */
package com.obretro.app.screen.session.participate.regular;

import com.obretro.app.data.model.Session;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.service.OTService;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionParticipatePresenter_Factory implements Factory<SessionParticipatePresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<SessionParticipateContract.View> viewProvider;

  private final Provider<OTService> otServiceProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The two String providers share a type, so only their position tells userId from userRole.
   * Swapping them in any constructor or call below still compiles but passes the wrong value.
   */
  private final Provider<String> userIdProvider;

  private final Provider<String> userRoleProvider;

  public SessionParticipatePresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionParticipateContract.View> viewProvider,
      Provider<OTService> otServiceProvider, Provider<Session> sessionProvider,
      Provider<String> userIdProvider,
      Provider<String> userRoleProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.otServiceProvider = otServiceProvider;
    this.sessionProvider = sessionProvider;
    this.userIdProvider = userIdProvider;
    this.userRoleProvider = userRoleProvider;
  }

  @Override
  public SessionParticipatePresenter get() {
    // There is no caching here: every get call yields a new presenter, even if the providers
    // return shared dependencies.
    return provideInstance(sessionRepositoryProvider, schedulerProvider, viewProvider, otServiceProvider, sessionProvider, userIdProvider, userRoleProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in parameter order, from
   * the repository to the role. A provider that throws stops the rest from being queried, and no
   * presenter is built.
   */
  public static SessionParticipatePresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionParticipateContract.View> viewProvider,
      Provider<OTService> otServiceProvider,
      Provider<Session> sessionProvider,
      Provider<String> userIdProvider,
      Provider<String> userRoleProvider) {
    return new SessionParticipatePresenter(sessionRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), otServiceProvider.get(), sessionProvider.get(), userIdProvider.get(), userRoleProvider.get());
  }

  public static SessionParticipatePresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionParticipateContract.View> viewProvider,
      Provider<OTService> otServiceProvider, Provider<Session> sessionProvider,
      Provider<String> userIdProvider, Provider<String> userRoleProvider) {
    return new SessionParticipatePresenter_Factory(sessionRepositoryProvider, schedulerProvider, viewProvider, otServiceProvider, sessionProvider, userIdProvider, userRoleProvider);
  }

  /**
   * Takes plain values, so a caller can build a presenter without wrapping each dependency in a
   * Provider. The same rule on the order of the two Strings applies.
   */
  public static SessionParticipatePresenter newSessionParticipatePresenter(
      SessionRepository sessionRepository,
      BaseSchedulerProvider schedulerProvider,
      SessionParticipateContract.View view,
      OTService otService, Session session, String userId, String userRole) {
    return new SessionParticipatePresenter(sessionRepository, schedulerProvider, view, otService, session, userId, userRole);
  }
}
