/*
 * Creates LobbyPresenter instances from four providers: a session repository, a scheduler
 * provider, the view and the session. The instance form keeps the providers and builds a new
 * presenter on every get, and the static provideInstance does the same for supplied providers.
 * newLobbyPresenter skips providers and passes ready values straight to the constructor.
 */
package com.obretro.app.screen.session.lobby;

import com.obretro.app.data.model.Session;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LobbyPresenter_Factory implements Factory<LobbyPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<LobbyContract.View> viewProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Providers are only stored here; none is queried until get.
   */
  public LobbyPresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LobbyContract.View> viewProvider,
      Provider<Session> sessionProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LobbyPresenter get() {
    return provideInstance(sessionRepositoryProvider, schedulerProvider, viewProvider, sessionProvider);
  }

  public static LobbyPresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LobbyContract.View> viewProvider,
      Provider<Session> sessionProvider) {
    // Each provider's get runs once per presenter, in constructor order: repository, scheduler,
    // view, session. Whether those values are shared depends on how each provider caches.
    return new LobbyPresenter(
        sessionRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), sessionProvider.get());
  }

  public static LobbyPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LobbyContract.View> viewProvider,
      Provider<Session> sessionProvider) {
    return new LobbyPresenter_Factory(
        sessionRepositoryProvider, schedulerProvider, viewProvider, sessionProvider);
  }

  /**
   * No null checks are made here; arguments go to the constructor unchanged.
   */
  public static LobbyPresenter newLobbyPresenter(
      SessionRepository sessionRepository,
      BaseSchedulerProvider schedulerProvider,
      LobbyContract.View view,
      Session session) {
    return new LobbyPresenter(sessionRepository, schedulerProvider, view, session);
  }
}
