/*
 * Assembles the password screen's objects. The Builder collects a PasswordPresenterModule and a
 * RepositoryComponent, and build() refuses to proceed without both. initialize wraps the module's
 * view, user id and profile id factories in DoubleCheck providers. Each inject call then builds a
 * new PasswordPresenter from the repository component's user repository and scheduler provider
 * plus the three cached module values, and stores it in the activity's presenter field.
 */
package com.obretro.app.screen.profile.password;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPasswordComponent implements PasswordComponent {
  private RepositoryComponent repositoryComponent;

  private Provider<PasswordContract.View> provideViewProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideProfileIdProvider;

  private DaggerPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryComponent = builder.repositoryComponent;
    // DoubleCheck keeps the first result, so the module's view and both ids are fetched once per
    // component and shared by every presenter it builds.
    this.provideViewProvider = DoubleCheck.provider(PasswordPresenterModule_ProvideViewFactory.create(builder.passwordPresenterModule));
    this.provideUserIdProvider = DoubleCheck.provider(PasswordPresenterModule_ProvideUserIdFactory.create(builder.passwordPresenterModule));
    this.provideProfileIdProvider = DoubleCheck.provider(PasswordPresenterModule_ProvideProfileIdFactory.create(builder.passwordPresenterModule));
  }

  @Override
  public void inject(PasswordActivity activity) {
    injectPasswordActivity(activity);
  }

  /**
   * Repository values are fetched again on every call. A null from either getter throws
   * NullPointerException with this message before the presenter is constructed.
   */
  private PasswordPresenter getPasswordPresenter() {
    return new PasswordPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideUserIdProvider.get(),
        provideProfileIdProvider.get());
  }

  private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
    PasswordActivity_MembersInjector.injectPresenter(instance, getPasswordPresenter());
    return instance;
  }

  public static final class Builder {
    private PasswordPresenterModule passwordPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * A missing input throws IllegalStateException naming its class. For example, the message
     * carries the module's canonical name when passwordPresenterModule was never called.
     */
    public PasswordComponent build() {
      if (passwordPresenterModule == null) {
        throw new IllegalStateException(PasswordPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPasswordComponent(this);
    }

    public Builder passwordPresenterModule(PasswordPresenterModule passwordPresenterModule) {
      // Null is rejected here, so build() sees null only when the setter was never called.
      this.passwordPresenterModule = Preconditions.checkNotNull(passwordPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
