/*
 * Creates LoginPresenter instances either as a Factory over three providers, through the static
 * provideInstance, or through newLoginPresenter with plain values. The repository, scheduler, view
 * order must match the presenter constructor in all three places.
 */
package com.obretro.app.screen.login;

import com.obretro.app.data.source.user.UserRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<UserRepository> repositoryProvider;

    private final Provider<BaseSchedulerProvider> schedulerProvider;

    private final Provider<LoginContract.View> viewProvider;

    public LoginPresenter_Factory(
            Provider<UserRepository> repositoryProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<LoginContract.View> viewProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public LoginPresenter get() {
        // Every get builds a new presenter and calls get on all three providers.
        return provideInstance(repositoryProvider, schedulerProvider, viewProvider);
    }

    public static LoginPresenter provideInstance(
            Provider<UserRepository> repositoryProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<LoginContract.View> viewProvider) {
        // The providers are read in order, so a throwing repository provider stops the scheduler
        // and view providers from being read.
        return new LoginPresenter(
                repositoryProvider.get(),
                schedulerProvider.get(),
                viewProvider.get());
    }

    public static LoginPresenter_Factory create(
            Provider<UserRepository> repositoryProvider,
            Provider<BaseSchedulerProvider> schedulerProvider,
            Provider<LoginContract.View> viewProvider) {
        return new LoginPresenter_Factory(repositoryProvider, schedulerProvider, viewProvider);
    }

    /**
     * Takes the values directly and performs no null checks of its own.
     */
    public static LoginPresenter newLoginPresenter(
            UserRepository repository,
            BaseSchedulerProvider schedulerProvider,
            LoginContract.View view) {
        return new LoginPresenter(
                repository,
                schedulerProvider,
                view);
    }
}
