/*
 * Creates EventListPresenter instances in three ways. As a Factory it holds six providers. The
 * static provideInstance pulls one value from each of them, and newEventListPresenter takes the
 * values directly. The argument order is repository, scheduler, view, user id, user role, then
 * event type, and it must match the presenter constructor in all three places.
 * DaggerEventListComponent in this document calls the presenter constructor itself and does not go
 * through this class.
 */
package com.obretro.app.screen.event.list;

import com.obretro.app.data.source.event.EventRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EventListPresenter_Factory implements Factory<EventListPresenter> {
    /**
     * Each provider is stored as given, with no caching or null check, and is read only when a
     * presenter is requested.
     */
    private final Provider<EventRepository> repositoryProvider;

    private final Provider<BaseSchedulerProvider> schedulerProvider;

    private final Provider<EventListContract.View> viewProvider;

    private final Provider<String> userIdProvider;

    private final Provider<String> userRoleProvider;

    private final Provider<Integer> eventTypeProvider;

    public EventListPresenter_Factory(
            Provider<EventRepository> repositoryProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<EventListContract.View> viewProvider,
            Provider<String> userIdProvider,
            Provider<String> userRoleProvider,
            Provider<Integer> eventTypeProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.viewProvider = viewProvider;
        this.userIdProvider = userIdProvider;
        this.userRoleProvider = userRoleProvider;
        this.eventTypeProvider = eventTypeProvider;
    }

    /**
     * Each get returns a new presenter and calls get on all six providers. Any sharing of values
     * across presenters therefore comes from the providers supplied to create.
     */
    @Override
    public EventListPresenter get() {
        return provideInstance(
                repositoryProvider,
                schedulerProvider,
                viewProvider,
                userIdProvider,
                userRoleProvider,
                eventTypeProvider);
    }

    public static EventListPresenter provideInstance(
            Provider<EventRepository> repositoryProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<EventListContract.View> viewProvider,
            Provider<String> userIdProvider,
            Provider<String> userRoleProvider,
            Provider<Integer> eventTypeProvider) {
        // The providers are read in parameter order, so if one throws, the providers after it are
        // never read and no presenter is built.
        return new EventListPresenter(
                repositoryProvider.get(),
                schedulerProvider.get(),
                viewProvider.get(),
                userIdProvider.get(),
                userRoleProvider.get(),
                eventTypeProvider.get());
    }

    /**
     * Only stores the providers; nothing is fetched until get is called.
     */
    public static EventListPresenter_Factory create(
            Provider<EventRepository> repositoryProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<EventListContract.View> viewProvider,
            Provider<String> userIdProvider,
            Provider<String> userRoleProvider,
            Provider<Integer> eventTypeProvider) {
        return new EventListPresenter_Factory(
                repositoryProvider,
                schedulerProvider,
                viewProvider,
                userIdProvider,
                userRoleProvider,
                eventTypeProvider);
    }

    /**
     * Skips providers entirely: the caller supplies every value, and no null checks are done here.
     * eventType is taken as a primitive int.
     */
    public static EventListPresenter newEventListPresenter(
            EventRepository repository,
            BaseSchedulerProvider schedulerProvider,
            EventListContract.View view,
            String userId,
            String userRole,
            int eventType) {
        return new EventListPresenter(
                repository,
                schedulerProvider,
                view,
                userId,
                userRole,
                eventType);
    }
}
