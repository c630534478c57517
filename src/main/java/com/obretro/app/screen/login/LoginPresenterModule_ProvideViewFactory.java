/*
 * Exposes LoginPresenterModule.provideView as a Factory of LoginContract.View. get forwards
 * through provideInstance to the proxy, which calls the module on every request and rejects null.
 * Caching happens only where DaggerLoginComponent wraps this factory in DoubleCheck.
 */
package com.obretro.app.screen.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LoginPresenterModule_ProvideViewFactory
        implements Factory<LoginContract.View> {
    private final LoginPresenterModule module;

    public LoginPresenterModule_ProvideViewFactory(LoginPresenterModule module) {

        this.module = module;
    }

    @Override
    public LoginContract.View get() {
        return provideInstance(module);
    }

    public static LoginContract.View provideInstance(LoginPresenterModule module) {
        return proxyProvideView(module);
    }

    public static LoginPresenterModule_ProvideViewFactory create(
            LoginPresenterModule module) {
        return new LoginPresenterModule_ProvideViewFactory(module);
    }

    /**
     * A null view from the module throws NullPointerException here, so callers get either a view
     * or an exception.
     */
    public static LoginContract.View proxyProvideView(LoginPresenterModule instance) {
        return Preconditions.checkNotNull(
                instance.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
