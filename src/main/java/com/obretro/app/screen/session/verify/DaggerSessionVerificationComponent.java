/*
 * Wires SessionVerificationActivity to a new SessionVerificationPresenter. The Builder must
 * receive a SessionVerificationPresenterModule and a RepositoryComponent before build. initialize
 * then keeps the repository component and a cached view provider. Each inject call assembles a
 * presenter from four repository-component getters plus the cached view and stores it on the
 * activity.
 */
package com.obretro.app.screen.session.verify;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSessionVerificationComponent implements SessionVerificationComponent {
  private Provider<SessionVerificationContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerSessionVerificationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SessionVerificationPresenter getSessionVerificationPresenter() {
    // Builds a fresh presenter on each call. Each repository getter is null-checked, so a null
    // result fails here with a NullPointerException instead of inside the presenter.
    return new SessionVerificationPresenter(
        Preconditions.checkNotNull(repositoryComponent.getSessionRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(repositoryComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(repositoryComponent.getServerRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(repositoryComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get());
  }

  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    // DoubleCheck memoises the view, so module.provideView runs at most once per component and
    // every presenter built by this component shares that view.
    this.provideViewProvider = DoubleCheck.provider(SessionVerificationPresenterModule_ProvideViewFactory.create(builder.sessionVerificationPresenterModule));
  }

  @Override
  public void inject(SessionVerificationActivity activity) {
    injectSessionVerificationActivity(activity);
  }

  private SessionVerificationActivity injectSessionVerificationActivity(
      SessionVerificationActivity instance) {
    SessionVerificationActivity_MembersInjector.injectPresenter(instance, getSessionVerificationPresenter());
    return instance;
  }

  public static final class Builder {
    private SessionVerificationPresenterModule sessionVerificationPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {
    }

    /**
     * Both checks throw IllegalStateException naming the missing type. For example, calling build
     * after setting only repositoryComponent fails on the module.
     */
    public SessionVerificationComponent build() {
      if (sessionVerificationPresenterModule == null) {
        throw new IllegalStateException(SessionVerificationPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSessionVerificationComponent(this);
    }

    public Builder sessionVerificationPresenterModule(
        SessionVerificationPresenterModule sessionVerificationPresenterModule) {
      // A null argument throws NullPointerException at once, so a field that has been set is never
      // null.
      this.sessionVerificationPresenterModule = Preconditions.checkNotNull(sessionVerificationPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
