/*
 * Builds SessionLanguagePresenter objects from a session repository provider, a scheduler provider
 * and a view provider. An instance from create stores the three providers, and each get calls all
 * three once and passes the values to the presenter's constructor. newSessionLanguagePresenter
 * skips the providers and takes the values directly.
 */
package com.obretro.app.screen.session.large.language;

import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SessionLanguagePresenter_Factory
    implements Factory<SessionLanguagePresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;
  private final Provider<BaseSchedulerProvider> schedulerProvider;
  private final Provider<SessionLanguageContract.View> viewProvider;

  public SessionLanguagePresenter_Factory(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionLanguageContract.View> viewProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SessionLanguagePresenter get() {
    // No caching: every get builds a new presenter. The view is shared only if the view provider
    // itself returns the same instance, as a DoubleCheck provider does.
    return provideInstance(sessionRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static SessionLanguagePresenter provideInstance(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionLanguageContract.View> viewProvider) {
    // Providers are called in constructor order: repository, scheduler, view. No null checks
    // happen here.
    return new SessionLanguagePresenter(
        sessionRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static SessionLanguagePresenter_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<SessionLanguageContract.View> viewProvider) {
    return new SessionLanguagePresenter_Factory(
        sessionRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static SessionLanguagePresenter newSessionLanguagePresenter(
      SessionRepository sessionRepository,
      BaseSchedulerProvider schedulerProvider,
      SessionLanguageContract.View view) {
    return new SessionLanguagePresenter(sessionRepository, schedulerProvider, view);
  }
}
