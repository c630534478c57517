/*
 * Wires PreLoginActivity to its presenter. A Builder gathers a PreLoginPresenterModule and a
 * RepositoryComponent, and build() throws if either is missing. Construction stores the repository
 * component and memoizes the module's view factory. On each inject(activity) a new
 * PreLoginPresenter is built from the server repository, the scheduler provider, the cached view
 * and the preference helper. The members injector then stores it on the activity.
 */
package com.obretro.app.screen.login.pre;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPreLoginComponent implements PreLoginComponent {
  /**
   * Wrapped in DoubleCheck, so provideView() is invoked at most once per component and every
   * presenter receives that same view.
   */
  private Provider<PreLoginContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerPreLoginComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The argument order must match the PreLoginPresenter constructor: repository, scheduler, view,
   * preferences. Each of the three repository-component getters is null-checked, and a new
   * presenter results on every call.
   */
  private PreLoginPresenter getPreLoginPresenter() {
    return new PreLoginPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getServerRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        Preconditions.checkNotNull(
            repositoryComponent.getPreferenceHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(
            PreLoginPresenterModule_ProvideViewFactory.create(builder.preLoginPresenterModule));
  }

  @Override
  public void inject(PreLoginActivity activity) {
    injectPreLoginActivity(activity);
  }

  private PreLoginActivity injectPreLoginActivity(PreLoginActivity instance) {
    PreLoginActivity_MembersInjector.injectPresenter(instance, getPreLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private PreLoginPresenterModule preLoginPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    public PreLoginComponent build() {
      // The module is validated before the repository component, so when both are unset the
      // exception names the module.
      if (preLoginPresenterModule == null) {
        throw new IllegalStateException(
            PreLoginPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreLoginComponent(this);
    }

    public Builder preLoginPresenterModule(PreLoginPresenterModule preLoginPresenterModule) {
      // Rejects null with NullPointerException immediately. A repeated call overwrites the earlier
      // value.
      this.preLoginPresenterModule = Preconditions.checkNotNull(preLoginPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
