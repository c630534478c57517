/*
 * Builds EventDetailPresenter from six providers: the event and session repositories, a scheduler
 * provider, the view, and the event and user id strings. get and provideInstance call each
 * provider's get in that argument order and pass the results to the presenter constructor, so
 * every call yields a new presenter and asks each provider again. create is equivalent to the
 * constructor, and newEventDetailPresenter takes already resolved values.
 */
package com.obretro.app.screen.event.detail;

import com.obretro.app.data.source.event.EventRepository;
import com.obretro.app.data.source.session.SessionRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDetailPresenter_Factory implements Factory<EventDetailPresenter> {
  /**
   * The fields are only stored and the factory keeps no values of its own, so any sharing of
   * instances comes from the providers passed in.
   */
  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<EventDetailContract.View> viewProvider;

  private final Provider<String> eventIdProvider;

  private final Provider<String> userIdProvider;

  public EventDetailPresenter_Factory(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<EventDetailContract.View> viewProvider,
      Provider<String> eventIdProvider,
      Provider<String> userIdProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.eventIdProvider = eventIdProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public EventDetailPresenter get() {
    return provideInstance(
        eventRepositoryProvider,
        sessionRepositoryProvider,
        schedulerProvider,
        viewProvider,
        eventIdProvider,
        userIdProvider);
  }

  public static EventDetailPresenter provideInstance(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<EventDetailContract.View> viewProvider,
      Provider<String> eventIdProvider,
      Provider<String> userIdProvider) {
    // No null checks happen here; whatever each provider returns, null included, goes straight to
    // the constructor.
    return new EventDetailPresenter(
        eventRepositoryProvider.get(),
        sessionRepositoryProvider.get(),
        schedulerProvider.get(),
        viewProvider.get(),
        eventIdProvider.get(),
        userIdProvider.get());
  }

  public static EventDetailPresenter_Factory create(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<EventDetailContract.View> viewProvider,
      Provider<String> eventIdProvider,
      Provider<String> userIdProvider) {
    return new EventDetailPresenter_Factory(
        eventRepositoryProvider,
        sessionRepositoryProvider,
        schedulerProvider,
        viewProvider,
        eventIdProvider,
        userIdProvider);
  }

  public static EventDetailPresenter newEventDetailPresenter(
      EventRepository eventRepository,
      SessionRepository sessionRepository,
      BaseSchedulerProvider schedulerProvider,
      EventDetailContract.View view,
      String eventId,
      String userId) {
    // Unlike provideInstance, this path calls no provider, so it triggers no provider work.
    return new EventDetailPresenter(
        eventRepository, sessionRepository, schedulerProvider, view, eventId, userId);
  }
}
