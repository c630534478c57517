/*
 * Assigns a LoginPresenter to a LoginActivity's presenter field. injectMembers takes the presenter
 * from a stored provider, while the static injectPresenter accepts one directly and is what
 * DaggerLoginComponent calls.
 */
package com.obretro.app.screen.login;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginActivity_MembersInjector
        implements MembersInjector<LoginActivity> {

    private final Provider<LoginPresenter> presenterProvider;

    public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LoginActivity> create(
            Provider<LoginPresenter> presenterProvider) {
        return new LoginActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // Pulls one presenter per call from the provider given to create, so whether activities
        // share a presenter depends on that provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            LoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
