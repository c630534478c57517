/*
 * Builds the login screen's presenter and hands it to a LoginActivity. The Builder requires a
 * LoginPresenterModule and a RepositoryComponent. initialize wraps the module's provideView in a
 * DoubleCheck provider so one component reuses one view. Each inject call creates a new
 * LoginPresenter from the repository component's user repository, its scheduler provider and that
 * cached view, and assigns it to the activity's presenter field.
 */
package com.obretro.app.screen.login;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"cast", "RedundantCast"})
public final class DaggerLoginComponent implements LoginComponent {

    // Held directly, so getUserRepository and getSchedulerProvider are called again for every
    // presenter built.
    private RepositoryComponent repositoryComponent;

    private Provider<LoginContract.View> provideViewProvider;

    private DaggerLoginComponent(
            Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Builds a fresh presenter on each call. A null user repository or scheduler provider throws
    // NullPointerException before the presenter constructor runs.
    private LoginPresenter getLoginPresenter() {
        return new LoginPresenter(
                Preconditions.checkNotNull(
                        repositoryComponent.getUserRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        repositoryComponent.getSchedulerProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                provideViewProvider.get());
    }

    // Has to run before inject. Otherwise getLoginPresenter would dereference unset fields.
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.repositoryComponent = builder.repositoryComponent;
        this.provideViewProvider =
                DoubleCheck.provider(
                        LoginPresenterModule_ProvideViewFactory.create(
                                builder.loginPresenterModule));
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
        return instance;
    }

    public static final class Builder {
        private LoginPresenterModule loginPresenterModule;

        private RepositoryComponent repositoryComponent;

        private Builder() {}

        /**
         * The module is checked before the repository component, so when both are missing the
         * message names LoginPresenterModule.
         */
        public LoginComponent build() {
            if (loginPresenterModule == null) {
                throw new IllegalStateException(
                        LoginPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryComponent == null) {
                throw new IllegalStateException(
                        RepositoryComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLoginComponent(this);
        }

        /**
         * Null is rejected immediately instead of at build, and a repeated call replaces the
         * earlier module.
         */
        public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
            this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
            return this;
        }

        public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
            this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
            return this;
        }
    }
}
