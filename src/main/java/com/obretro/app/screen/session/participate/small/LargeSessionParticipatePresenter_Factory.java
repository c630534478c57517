/*
 * Builds LargeSessionParticipatePresenter instances from six providers, one per constructor
 * argument. get delegates to the static provideInstance, create wraps the constructor, and
 * newLargeSessionParticipatePresenter takes values directly. The view it supplies is a
 * LargeSessionParticipateContract.View, and the last argument is a session hash String rather than
 * a user id and role.
 */
package com.obretro.app.screen.session.participate.small;

import com.obretro.app.data.model.Session;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateContract;
import com.obretro.app.service.OTService;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LargeSessionParticipatePresenter_Factory implements Factory<LargeSessionParticipatePresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<LargeSessionParticipateContract.View> viewProvider;

  private final Provider<OTService> otServiceProvider;

  private final Provider<Session> sessionProvider;

  /**
   * This is the only String provider, so unlike the regular presenter's factory there are no two
   * same-typed values to mix up by position.
   */
  private final Provider<String> sessionHashProvider;

  public LargeSessionParticipatePresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LargeSessionParticipateContract.View> viewProvider,
      Provider<OTService> otServiceProvider, Provider<Session> sessionProvider,
      Provider<String> sessionHashProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.otServiceProvider = otServiceProvider;
    this.sessionProvider = sessionProvider;
    this.sessionHashProvider = sessionHashProvider;
  }

  @Override
  public LargeSessionParticipatePresenter get() {
    // Each get builds a new presenter. Any sharing of the repository, service or session comes
    // only from the providers given to create.
    return provideInstance(sessionRepositoryProvider, schedulerProvider, viewProvider, otServiceProvider, sessionProvider, sessionHashProvider);
  }

  public static LargeSessionParticipatePresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LargeSessionParticipateContract.View> viewProvider,
      Provider<OTService> otServiceProvider,
      Provider<Session> sessionProvider,
      Provider<String> sessionHashProvider) {
    // Providers are queried left to right in parameter order, one get each. If any of them throws,
    // later providers are not touched and no presenter exists.
    return new LargeSessionParticipatePresenter(sessionRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), otServiceProvider.get(), sessionProvider.get(), sessionHashProvider.get());
  }

  public static LargeSessionParticipatePresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LargeSessionParticipateContract.View> viewProvider,
      Provider<OTService> otServiceProvider, Provider<Session> sessionProvider,
      Provider<String> sessionHashProvider) {
    return new LargeSessionParticipatePresenter_Factory(sessionRepositoryProvider, schedulerProvider, viewProvider, otServiceProvider, sessionProvider, sessionHashProvider);
  }

  /**
   * Builds the presenter from values already in hand, passing them straight to the constructor in
   * the same order as provideInstance.
   */
  public static LargeSessionParticipatePresenter newLargeSessionParticipatePresenter(
      SessionRepository sessionRepository, BaseSchedulerProvider schedulerProvider,
      LargeSessionParticipateContract.View view,
      OTService otService, Session session, String sessionHash) {
    return new LargeSessionParticipatePresenter(sessionRepository, schedulerProvider, view, otService, session, sessionHash);
  }
}
