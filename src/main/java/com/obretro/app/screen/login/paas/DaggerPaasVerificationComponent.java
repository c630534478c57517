/*
 * Wires PaasVerificationActivity to its presenter. A Builder collects a
 * PaasVerificationPresenterModule and a RepositoryComponent, and build() refuses to continue
 * unless both are set. The constructor keeps the repository component and wraps the module's view
 * factory in a caching provider. Each inject(activity) call builds a new PaasVerificationPresenter
 * from the server repository, the scheduler provider and the cached view. It then assigns that
 * presenter to the activity through the members injector.
 */
package com.obretro.app.screen.login.paas;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPaasVerificationComponent implements PaasVerificationComponent {
  /**
   * DoubleCheck makes the module's provideView() run at most once per component, so every
   * presenter this component builds gets the same view instance.
   */
  private Provider<PaasVerificationContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerPaasVerificationComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is made on every call and never stored. If either repository getter returns
   * null, checkNotNull throws a NullPointerException with the given message before the constructor
   * runs.
   */
  private PaasVerificationPresenter getPaasVerificationPresenter() {
    return new PaasVerificationPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getServerRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get());
  }

  private void initialize(final Builder builder) {

    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(
            PaasVerificationPresenterModule_ProvideViewFactory.create(
                builder.paasVerificationPresenterModule));
  }

  @Override
  public void inject(PaasVerificationActivity activity) {
    injectPaasVerificationActivity(activity);
  }

  private PaasVerificationActivity injectPaasVerificationActivity(
      PaasVerificationActivity instance) {
    PaasVerificationActivity_MembersInjector.injectPresenter(
        instance, getPaasVerificationPresenter());
    return instance;
  }

  public static final class Builder {
    private PaasVerificationPresenterModule paasVerificationPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    public PaasVerificationComponent build() {
      // Both checks run before construction, so a forgotten setter fails here with
      // IllegalStateException rather than later, inside inject.
      if (paasVerificationPresenterModule == null) {
        throw new IllegalStateException(
            PaasVerificationPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPaasVerificationComponent(this);
    }

    public Builder paasVerificationPresenterModule(
        PaasVerificationPresenterModule paasVerificationPresenterModule) {
      // A null module throws NullPointerException at once. Calling this setter twice keeps only
      // the last module.
      this.paasVerificationPresenterModule =
          Preconditions.checkNotNull(paasVerificationPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
