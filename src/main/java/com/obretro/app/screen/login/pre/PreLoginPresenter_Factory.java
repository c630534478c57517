/*
 * Constructs PreLoginPresenter from four providers: server repository, scheduler provider, view
 * and preferences helper. get() delegates to provideInstance, which pulls one value from each
 * provider and calls the constructor, giving a new presenter each time. newPreLoginPresenter
 * builds one from already resolved values, and create wraps the constructor. The four-argument
 * order is the same everywhere and must match the presenter constructor.
 */
package com.obretro.app.screen.login.pre;

import com.obretro.app.data.source.server.ServerRepository;
import com.obretro.app.util.PreferencesHelper;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger generated class. Do not modify directly.
 */
@SuppressWarnings("unchecked")
public final class PreLoginPresenter_Factory implements Factory<PreLoginPresenter> {

  /**
   * The providers are held unchanged and unchecked; each is consulted only when a presenter is
   * requested.
   */
  private final Provider<ServerRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<PreLoginContract.View> viewProvider;

  private final Provider<PreferencesHelper> prefProvider;

  public PreLoginPresenter_Factory(
      Provider<ServerRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PreLoginContract.View> viewProvider,
      Provider<PreferencesHelper> prefProvider) {

    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public PreLoginPresenter get() {
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider, prefProvider);
  }

  public static PreLoginPresenter provideInstance(
      Provider<ServerRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PreLoginContract.View> viewProvider,
      Provider<PreferencesHelper> prefProvider) {
    // The arguments are resolved left to right: repository, scheduler, view, then preferences. An
    // exception from an earlier provider means the later providers are never asked.
    return new PreLoginPresenter(
        repositoryProvider.get(),
        schedulerProvider.get(),
        viewProvider.get(),
        prefProvider.get());
  }

  public static PreLoginPresenter_Factory create(
      Provider<ServerRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<PreLoginContract.View> viewProvider,
      Provider<PreferencesHelper> prefProvider) {
    return new PreLoginPresenter_Factory(
        repositoryProvider, schedulerProvider, viewProvider, prefProvider);
  }

  /**
   * Takes concrete dependencies instead of providers and passes them unchanged to the constructor.
   */
  public static PreLoginPresenter newPreLoginPresenter(
      ServerRepository serverRepository,
      BaseSchedulerProvider schedulerProvider,
      PreLoginContract.View view,
      PreferencesHelper pref) {
    return new PreLoginPresenter(serverRepository, schedulerProvider, view, pref);
  }
}
