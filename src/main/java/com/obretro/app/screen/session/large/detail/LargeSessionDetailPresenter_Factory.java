/*
 * Builds LargeSessionDetailPresenter objects from three providers: a session repository, a
 * scheduler provider and a view. An instance made by create keeps the providers and, on each get,
 * asks every provider once and passes the results to the presenter's constructor. The static
 * newLargeSessionDetailPresenter takes ready values instead of providers.
 */
package com.obretro.app.screen.session.large.detail;

import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LargeSessionDetailPresenter_Factory
    implements Factory<LargeSessionDetailPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;
  private final Provider<BaseSchedulerProvider> schedulerProvider;
  private final Provider<LargeSessionDetailContract.View> viewProvider;

  public LargeSessionDetailPresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LargeSessionDetailContract.View> viewProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public LargeSessionDetailPresenter get() {
    // Nothing is cached here, so two get calls give two presenters. Whether they share a view
    // depends on the view provider passed in: a DoubleCheck-wrapped one returns the same view each
    // time.
    return provideInstance(sessionRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static LargeSessionDetailPresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LargeSessionDetailContract.View> viewProvider) {
    // Values are fetched in constructor order: repository, then scheduler, then view. Unlike the
    // component's own presenter method, this adds no null checks on them.
    return new LargeSessionDetailPresenter(
        sessionRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static LargeSessionDetailPresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<LargeSessionDetailContract.View> viewProvider) {
    return new LargeSessionDetailPresenter_Factory(
        sessionRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static LargeSessionDetailPresenter newLargeSessionDetailPresenter(
      SessionRepository sessionRepository,
      BaseSchedulerProvider schedulerProvider,
      LargeSessionDetailContract.View view) {
    return new LargeSessionDetailPresenter(sessionRepository, schedulerProvider, view);
  }
}
