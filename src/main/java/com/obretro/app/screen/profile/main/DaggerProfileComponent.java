/*
 * Wires ProfileActivity to a new ProfilePresenter for Dagger. The Builder must receive a
 * ProfilePresenterModule and a RepositoryComponent before build; initialize keeps the repository
 * component and turns the module into three cached providers for the view, user id and profile id.
 * Each inject call builds a fresh presenter from the repository component's user repository and
 * scheduler provider plus those cached values, and writes it into the activity.
 */
package com.obretro.app.screen.profile.main;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  private RepositoryComponent repositoryComponent;

  private Provider<ProfileContract.View> provideViewProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideProfileIdProvider;

  private DaggerProfileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * User repository and scheduler are read from repositoryComponent on every call and fail with
   * the given message if null. User id comes before profile id; both are String, so only argument
   * position tells them apart.
   */
  private ProfilePresenter getProfilePresenter() {
    return new ProfilePresenter(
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

  /**
   * All three providers wrap the same module instance, and DoubleCheck makes each call its module
   * method at most once, so later presenters from this component reuse the first view, user id and
   * profile id.
   */
  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;

    this.provideViewProvider =
        DoubleCheck.provider(ProfilePresenterModule_ProvideViewFactory.create(builder.profilePresenterModule));

    this.provideUserIdProvider =
        DoubleCheck.provider(ProfilePresenterModule_ProvideUserIdFactory.create(builder.profilePresenterModule));

    this.provideProfileIdProvider = DoubleCheck.provider(ProfilePresenterModule_ProvideProfileIdFactory.create(
            builder.profilePresenterModule));
  }

  @Override
  public void inject(ProfileActivity target) {
    injectProfileActivity(target);
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ProfileActivity_MembersInjector.injectPresenter(instance, getProfilePresenter());
    return instance;
  }

  public static final class Builder {
    private ProfilePresenterModule profilePresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * A missing module or repository component throws IllegalStateException naming its class, so
     * initialize never sees either unset.
     */
    public ProfileComponent build() {
      if (profilePresenterModule == null) {
        throw new IllegalStateException(
            ProfilePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }

    public Builder profilePresenterModule(
        ProfilePresenterModule profilePresenterModule) {
      this.profilePresenterModule = Preconditions.checkNotNull(profilePresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
