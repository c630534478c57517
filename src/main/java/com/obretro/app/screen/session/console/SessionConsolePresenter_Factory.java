/*
 * Builds session console presenters from five providers: session repository, scheduler provider,
 * view, session id and user id. Each get reads every provider once and passes the values in that
 * order to the presenter constructor by way of provideInstance. newSessionConsolePresenter does
 * the same with values the caller has already resolved. Nothing is cached, so each get returns a
 * new presenter; the console component in this package constructs its presenter inline and does
 * not use this factory.
 */
package com.obretro.app.screen.session.console;

import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionConsolePresenter_Factory
    implements Factory<SessionConsolePresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<SessionConsoleContract.View> viewProvider;

  private final Provider<String> sessionIdProvider;

  private final Provider<String> userIdProvider;

  /**
   * Only stores the providers; none of them is called until get.
   */
  public SessionConsolePresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionConsoleContract.View> viewProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public SessionConsolePresenter get() {
    return provideInstance(
        sessionRepositoryProvider,
        schedulerProvider,
        viewProvider,
        sessionIdProvider,
        userIdProvider);
  }

  /**
   * Two parameters have the same type, Provider<String>, so passing userIdProvider where
   * sessionIdProvider belongs still compiles and gives the presenter swapped ids; parameter order
   * is the only guard.
   */
  public static SessionConsolePresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionConsoleContract.View> viewProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider) {
    // Every get here runs that provider's own logic, so an uncached provider makes a new object
    // for each presenter.
    return new SessionConsolePresenter(
        sessionRepositoryProvider.get(),
        schedulerProvider.get(),
        viewProvider.get(),
        sessionIdProvider.get(),
        userIdProvider.get());
  }

  public static SessionConsolePresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionConsoleContract.View> viewProvider,
      Provider<String> sessionIdProvider,
      Provider<String> userIdProvider) {
    return new SessionConsolePresenter_Factory(
        sessionRepositoryProvider,
        schedulerProvider,
        viewProvider,
        sessionIdProvider,
        userIdProvider);
  }

  /**
   * Takes dependencies that are already resolved and skips providers altogether; it also depends
   * on the same parameter order.
   */
  public static SessionConsolePresenter newSessionConsolePresenter(
      SessionRepository sessionRepository,
      BaseSchedulerProvider schedulerProvider,
      SessionConsoleContract.View view,
      String sessionId,
      String userId) {
    return new SessionConsolePresenter(
        sessionRepository, schedulerProvider, view, sessionId, userId);
  }
}
