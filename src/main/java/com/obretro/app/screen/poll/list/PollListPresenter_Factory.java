/*
 * Builds PollListPresenter instances for Dagger from six providers: the repository, scheduler
 * provider, view, session id, user id and poll type. get hands the stored providers to the static
 * provideInstance, which reads each one once and passes the values to the constructor. create
 * wraps providers in a new factory, and newPollListPresenter takes ready values with no providers
 * involved.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.data.source.poll.PollRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollListPresenter_Factory implements Factory<PollListPresenter> {
  private final Provider<PollRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<PollListContract.View> viewProvider;

  /**
   * sessionIdProvider and userIdProvider share the type Provider<String>, so only their position
   * in the constructor and in provideInstance keeps them apart; swapping them would still compile.
   */
  private final Provider<String> sessionIdProvider;

  private final Provider<String> userIdProvider;

  private final Provider<Integer> pollTypeProvider;

  public PollListPresenter_Factory(Provider<PollRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PollListContract.View> viewProvider, Provider<String> sessionIdProvider,
      Provider<String> userIdProvider, Provider<Integer> pollTypeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.userIdProvider = userIdProvider;
    this.pollTypeProvider = pollTypeProvider;
  }

  @Override
  public PollListPresenter get() {
    // No instance is cached: each get call yields a new presenter and asks every provider again.
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider, sessionIdProvider, userIdProvider, pollTypeProvider);
  }

  public static PollListPresenter provideInstance(
      Provider<PollRepository> repositoryProvider, Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PollListContract.View> viewProvider, Provider<String> sessionIdProvider,
      Provider<String> userIdProvider, Provider<Integer> pollTypeProvider) {
    // Providers are read left to right in constructor order, so a provider that throws stops the
    // build before later ones are read.
    return new PollListPresenter(repositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), sessionIdProvider.get(), userIdProvider.get(), pollTypeProvider.get());
  }

  public static PollListPresenter_Factory create(
      Provider<PollRepository> repositoryProvider, Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PollListContract.View> viewProvider, Provider<String> sessionIdProvider,
      Provider<String> userIdProvider, Provider<Integer> pollTypeProvider) {
    return new PollListPresenter_Factory(repositoryProvider, schedulerProvider, viewProvider, sessionIdProvider, userIdProvider, pollTypeProvider);
  }

  public static PollListPresenter newPollListPresenter(PollRepository repository,
      BaseSchedulerProvider scheduler, PollListContract.View view, String sessionId, String userId,
      int pollType) {
    return new PollListPresenter(repository, scheduler, view, sessionId, userId, pollType);
  }
}
