/*
 * Builds a LargeSessionDetailPresenter and places it in a LargeSessionDetailActivity. A caller
 * gets a Builder, supplies a LargeSessionDetailPresenterModule and a RepositoryComponent, then
 * calls build. initialize keeps the repository component and wraps the module's view factory in a
 * DoubleCheck provider. Each inject call then makes a new presenter from the repository's session
 * repository, its scheduler provider and the view, and assigns it through the activity's members
 * injector.
 */
package com.obretro.app.screen.session.large.detail;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerLargeSessionDetailComponent implements LargeSessionDetailComponent {
  /**
   * DoubleCheck makes the module's provideView run at most once, on the first get, so every
   * presenter this component builds shares one view instance.
   */
  private Provider<LargeSessionDetailContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerLargeSessionDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a fresh presenter on every call. A null repository or scheduler from the repository
   * component fails here with this message, not later inside the presenter.
   */
  private LargeSessionDetailPresenter getLargeSessionDetailPresenter() {
    return new LargeSessionDetailPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryComponent = builder.repositoryComponent;

    // The factory keeps the module reference and calls it lazily, so build must already have
    // rejected a null module before this runs.
    this.provideViewProvider =
        DoubleCheck.provider(
            LargeSessionDetailPresenterModule_ProvideViewFactory.create(
                builder.largeSessionDetailPresenterModule));
  }

  @Override
  public void inject(LargeSessionDetailActivity activity) {
    injectLargeSessionDetailActivity(activity);
  }

  private LargeSessionDetailActivity injectLargeSessionDetailActivity(
      LargeSessionDetailActivity instance) {
    LargeSessionDetailActivity_MembersInjector.injectPresenter(
        instance, getLargeSessionDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private LargeSessionDetailPresenterModule largeSessionDetailPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Both dependencies are required: a missing one throws IllegalStateException naming its class,
     * so initialize never copies a null field.
     */
    public LargeSessionDetailComponent build() {
      if (largeSessionDetailPresenterModule == null) {
        throw new IllegalStateException(
            LargeSessionDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLargeSessionDetailComponent(this);
    }

    public Builder largeSessionDetailPresenterModule(
        LargeSessionDetailPresenterModule largeSessionDetailPresenterModule) {
      this.largeSessionDetailPresenterModule =
          Preconditions.checkNotNull(largeSessionDetailPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
