/*
 * Assembles the ad hoc detail screen's objects. The Builder takes an AdhocDetailPresenterModule
 * and a RepositoryComponent, build() requires both, and initialize wraps the module's view factory
 * in a DoubleCheck provider. Each inject call builds a new AdhocDetailPresenter from the
 * repository component's session repository, user repository and scheduler provider plus the
 * cached view, and stores it in the activity's presenter field.
 */
package com.obretro.app.screen.session.adhoc.join;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdhocDetailComponent implements AdhocDetailComponent {
  private RepositoryComponent repositoryComponent;

  private Provider<AdhocDetailContract.View> provideViewProvider;

  private DaggerAdhocDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryComponent = builder.repositoryComponent;
    // DoubleCheck keeps the first view it gets, so every presenter from this component shares one
    // view object.
    this.provideViewProvider = DoubleCheck.provider(AdhocDetailPresenterModule_ProvideViewFactory.create(builder.adhocDetailPresenterModule));
  }

  @Override
  public void inject(AdhocDetailActivity activity) {
    injectAdhocDetailActivity(activity);
  }

  /**
   * The three repository component getters are called again for each presenter. Any null result
   * throws NullPointerException with this message. Arguments are evaluated left to right, so a
   * null session repository stops the call before the other two are fetched.
   */
  private AdhocDetailPresenter getAdhocDetailPresenter() {
    return new AdhocDetailPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getUserRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get());
  }

  private AdhocDetailActivity injectAdhocDetailActivity(AdhocDetailActivity instance) {
    AdhocDetailActivity_MembersInjector.injectPresenter(instance, getAdhocDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private AdhocDetailPresenterModule adhocDetailPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Checks the module first, so when both inputs are missing the exception names
     * AdhocDetailPresenterModule.
     */
    public AdhocDetailComponent build() {
      if (adhocDetailPresenterModule == null) {
        throw new IllegalStateException(AdhocDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdhocDetailComponent(this);
    }

    public Builder adhocDetailPresenterModule(AdhocDetailPresenterModule adhocDetailPresenterModule) {
      // Null is refused at once, leaving build()'s checks to catch only setters that were never
      // called.
      this.adhocDetailPresenterModule = Preconditions.checkNotNull(adhocDetailPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
