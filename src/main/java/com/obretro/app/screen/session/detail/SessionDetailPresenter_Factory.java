/*
 * Builds session detail presenters from seven providers: session repository, recording repository,
 * scheduler provider, view, session id, user id and user role. Each get reads every provider once
 * and passes the values in that order to the presenter constructor through provideInstance.
 * newSessionDetailPresenter does the same for values the caller has already resolved. Nothing is
 * kept between calls, so each get returns a new presenter; the detail component in this package
 * constructs its presenter inline and does not use this factory.
 */
package com.obretro.app.screen.session.detail;

import com.obretro.app.data.source.recording.RecordingRepository;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionDetailPresenter_Factory
    implements Factory<SessionDetailPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<SessionDetailContract.View> viewProvider;

  private final Provider<String> sessionIdProvider;

  private final Provider<String> userIdProvider;

  private final Provider<String> userRoleProvider;

  /**
   * Only stores the seven providers; none is called until get.
   */
  public SessionDetailPresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionDetailContract.View> viewProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider,
      Provider<String> userRoleProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.userIdProvider = userIdProvider;
    this.userRoleProvider = userRoleProvider;
  }

  @Override
  public SessionDetailPresenter get() {
    return provideInstance(
        sessionRepositoryProvider,
        recordingRepositoryProvider,
        schedulerProvider,
        viewProvider,
        sessionIdProvider,
        userIdProvider,
        userRoleProvider);
  }

  /**
   * Three parameters have the same type, Provider<String>, so swapping any of sessionIdProvider,
   * userIdProvider and userRoleProvider still compiles but gives the presenter the wrong strings,
   * for example a user id where the role should be; parameter order is the only thing that keeps
   * them apart.
   */
  public static SessionDetailPresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionDetailContract.View> viewProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider,
      Provider<String> userRoleProvider) {
    // Each provider's get runs its own logic here, so an uncached provider makes a new object for
    // every presenter, and an exception from any of them stops construction.
    return new SessionDetailPresenter(
        sessionRepositoryProvider.get(),
        recordingRepositoryProvider.get(),
        schedulerProvider.get(),
        viewProvider.get(),
        sessionIdProvider.get(),
        userIdProvider.get(),
        userRoleProvider.get());
  }

  /**
   * Just wraps the providers in a new factory. Like the constructor, it does not call them, so a
   * provider that would fail does so only when get is called.
   */
  public static SessionDetailPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionDetailContract.View> viewProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider,
      Provider<String> userRoleProvider) {
    return new SessionDetailPresenter_Factory(
        sessionRepositoryProvider,
        recordingRepositoryProvider,
        schedulerProvider,
        viewProvider,
        sessionIdProvider,
        userIdProvider,
        userRoleProvider);
  }

  /**
   * Builds the presenter from values that are already resolved, with no providers involved. The
   * three trailing strings have to be in the order session id, user id, user role, because the
   * compiler cannot tell them apart.
   */
  public static SessionDetailPresenter newSessionDetailPresenter(
      SessionRepository sessionRepository,
      RecordingRepository recordingRepository,
      BaseSchedulerProvider schedulerProvider,
      SessionDetailContract.View view,
      String sessionId,
      String userId,
      String userRole) {
    return new SessionDetailPresenter(
        sessionRepository,
        recordingRepository,
        schedulerProvider,
        view,
        sessionId,
        userId,
        userRole);
  }
}
