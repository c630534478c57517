/*
 * Supplies SessionRepository objects to Dagger by resolving a SessionDataSource provider and
 * handing the result to the repository constructor. create stores the provider, get delegates to
 * provideInstance, and newSessionRepository bypasses the provider entirely.
 */
package com.obretro.app.data.source.session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepository_Factory implements Factory<SessionRepository> {
  private final Provider<SessionDataSource> remoteSourceProvider;

  public SessionRepository_Factory(Provider<SessionDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public SessionRepository get() {
    return provideInstance(remoteSourceProvider);
  }

  public static SessionRepository provideInstance(
      Provider<SessionDataSource> remoteSourceProvider) {
    // A new repository is created per call; sharing of the underlying data source is decided by
    // the provider's scope, not here.
    return new SessionRepository(remoteSourceProvider.get());
  }

  public static SessionRepository_Factory create(
      Provider<SessionDataSource> remoteSourceProvider) {
    return new SessionRepository_Factory(remoteSourceProvider);
  }

  public static SessionRepository newSessionRepository(SessionDataSource remoteSource) {
    return new SessionRepository(remoteSource);
  }
}
