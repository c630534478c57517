/*
 * Builds a NavPresenter from a RepositoryComponent and a NavPresenterModule and stores it in a
 * MainActivity's presenter field. The Builder must receive both dependencies before build()
 * succeeds. initialize copies the parent component and wraps the module's view factory in
 * DoubleCheck, so every injection from one component reuses the same view. Each inject call still
 * constructs a fresh presenter, with the repository and scheduler fetched from the parent
 * component again.
 */
package com.obretro.app.screen.main;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNavComponent implements NavComponent {
  /**
   * Memoized by DoubleCheck, so NavPresenterModule.provideView runs at most once per component, on
   * the first get, and later gets return that same view.
   */
  private Provider<NavContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerNavComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on every call. A null from either parent-component method fails with
   * NullPointerException and the message given, before the constructor runs.
   */
  private NavPresenter getNavPresenter() {
    return new NavPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get());
  }

  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(NavPresenterModule_ProvideViewFactory.create(builder.navPresenterModule));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Returns the same instance it was given, after the presenter field has been set.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectPresenter(instance, getNavPresenter());
    return instance;
  }

  public static final class Builder {
    private NavPresenterModule navPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing type; the setters below already
     * reject null through checkNotNull, so this only catches a setter that was never called.
     */
    public NavComponent build() {
      if (navPresenterModule == null) {
        throw new IllegalStateException(
            NavPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNavComponent(this);
    }

    public Builder navPresenterModule(NavPresenterModule navPresenterModule) {
      this.navPresenterModule = Preconditions.checkNotNull(navPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
