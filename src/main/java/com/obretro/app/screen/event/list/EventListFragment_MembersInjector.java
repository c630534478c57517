/*
 * Assigns an EventListPresenter to an EventListFragment's presenter field. injectMembers takes the
 * presenter from a stored provider, while the static injectPresenter takes one directly and is the
 * path DaggerEventListComponent uses.
 */
package com.obretro.app.screen.event.list;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EventListFragment_MembersInjector
        implements MembersInjector<EventListFragment> {

    private final Provider<EventListPresenter> presenterProvider;

    public EventListFragment_MembersInjector(Provider<EventListPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EventListFragment> create(
            Provider<EventListPresenter> presenterProvider) {
        return new EventListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EventListFragment instance) {
        // Pulls one presenter per call, so whether fragments share a presenter depends on the
        // provider passed to create.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            EventListFragment instance, EventListPresenter presenter) {
        instance.presenter = presenter;
    }
}
