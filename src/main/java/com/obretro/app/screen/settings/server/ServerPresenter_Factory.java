/*
 * Creates ServerPresenter objects from four providers: user repository, server repository,
 * scheduler provider and view. get() forwards the stored providers to provideInstance, which reads
 * each one once per call and passes the values to the constructor in that fixed order. create
 * wraps the providers in a factory. newServerPresenter builds a presenter straight from ready
 * values without any provider.
 */
package com.obretro.app.screen.settings.server;

import com.obretro.app.data.source.server.ServerRepository;
import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerPresenter_Factory implements Factory<ServerPresenter> {
  /**
   * Held unchanged for the factory's lifetime; get() queries all four on every call.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ServerRepository> serverRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<ServerContract.View> viewProvider;

  public ServerPresenter_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<ServerContract.View> viewProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ServerPresenter get() {
    return provideInstance(userRepositoryProvider, serverRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static ServerPresenter provideInstance(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<ServerContract.View> viewProvider) {
    // Every call builds a new presenter. Whether dependencies are shared depends on the providers
    // given; for example, a caching view provider yields the same view to each presenter.
    return new ServerPresenter(
        userRepositoryProvider.get(), serverRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static ServerPresenter_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<ServerContract.View> viewProvider) {
    return new ServerPresenter_Factory(userRepositoryProvider, serverRepositoryProvider, schedulerProvider, viewProvider);
  }

  /**
   * Takes already resolved dependencies, so callers that hold instances skip provider lookups
   * entirely.
   */
  public static ServerPresenter newServerPresenter(
      UserRepository userRepository,
      ServerRepository serverRepository,
      BaseSchedulerProvider schedulerProvider,
      ServerContract.View view) {
    return new ServerPresenter(userRepository, serverRepository, schedulerProvider, view);
  }
}
