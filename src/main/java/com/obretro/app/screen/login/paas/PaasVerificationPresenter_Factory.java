/*
 * Builds PaasVerificationPresenter instances from three providers: server repository, scheduler
 * provider and view. get() forwards to provideInstance, which draws one value from each provider
 * and calls the constructor, so every get() yields a fresh presenter. newPaasVerificationPresenter
 * does the same from values the caller already holds, and create is a static shorthand for the
 * constructor.
 */
package com.obretro.app.screen.login.paas;

import com.obretro.app.data.source.server.ServerRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger generated class. Do not modify directly.
 */
@SuppressWarnings("unchecked")
public final class PaasVerificationPresenter_Factory implements Factory<PaasVerificationPresenter> {

  /**
   * The providers are stored exactly as passed, without null checks. None of them is called until
   * get() or provideInstance runs.
   */
  private final Provider<ServerRepository> serverRepositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<PaasVerificationContract.View> viewProvider;

  public PaasVerificationPresenter_Factory(
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PaasVerificationContract.View> viewProvider) {

    this.serverRepositoryProvider = serverRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PaasVerificationPresenter get() {
    return provideInstance(serverRepositoryProvider, schedulerProvider, viewProvider);
  }

  public static PaasVerificationPresenter provideInstance(
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PaasVerificationContract.View> viewProvider) {
    // Java evaluates the arguments left to right, so the repository is resolved first, then the
    // scheduler, then the view. If one provider throws, the later ones are never called and no
    // presenter is made.
    return new PaasVerificationPresenter(
        serverRepositoryProvider.get(), schedulerProvider.get(), viewProvider.get());
  }

  public static PaasVerificationPresenter_Factory create(
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PaasVerificationContract.View> viewProvider) {
    return new PaasVerificationPresenter_Factory(
        serverRepositoryProvider, schedulerProvider, viewProvider);
  }

  /**
   * Skips the providers entirely and passes the three arguments straight to the constructor in the
   * same order.
   */
  public static PaasVerificationPresenter newPaasVerificationPresenter(
      ServerRepository serverRepository,
      BaseSchedulerProvider schedulerProvider,
      PaasVerificationContract.View view) {
    return new PaasVerificationPresenter(serverRepository, schedulerProvider, view);
  }
}
