/*
 * Assigns an EventDetailPresenter to EventDetailActivity's presenter field. injectMembers takes a
 * fresh value from its provider on each call. DaggerEventDetailComponent instead calls the static
 * injectPresenter with a presenter it has just built.
 */
package com.obretro.app.screen.event.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailActivity_MembersInjector implements MembersInjector<EventDetailActivity> {
  private final Provider<EventDetailPresenter> presenterProvider;

  public EventDetailActivity_MembersInjector(Provider<EventDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EventDetailActivity> create(
      Provider<EventDetailPresenter> presenterProvider) {
    return new EventDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EventDetailActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EventDetailActivity instance,
      EventDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
