/*
 * Makes EventRepository objects from an EventDataSource supplied through a provider of that
 * interface type. The binding behind the provider, not this class, picks the implementation handed
 * to the repository.
 */
package com.obretro.app.data.source.event;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRepository_Factory implements Factory<EventRepository> {
  private final Provider<EventDataSource> remoteSourceProvider;

  public EventRepository_Factory(Provider<EventDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public EventRepository get() {
    // Each call resolves the provider again and returns a distinct repository.
    return provideInstance(remoteSourceProvider);
  }

  public static EventRepository provideInstance(Provider<EventDataSource> remoteSourceProvider) {
    return new EventRepository(remoteSourceProvider.get());
  }

  public static EventRepository_Factory create(Provider<EventDataSource> remoteSourceProvider) {
    return new EventRepository_Factory(remoteSourceProvider);
  }

  /**
   * Bypasses the provider and passes the given source straight in.
   */
  public static EventRepository newEventRepository(EventDataSource remoteSource) {
    return new EventRepository(remoteSource);
  }
}
