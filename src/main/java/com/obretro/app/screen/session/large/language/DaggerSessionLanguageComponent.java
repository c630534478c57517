/*
 * Builds a SessionLanguagePresenter and places it in a SessionLanguageActivity. The Builder
 * requires a SessionLanguagePresenterModule and a RepositoryComponent before build succeeds.
 * initialize stores the repository component and caches the module's view behind DoubleCheck. Each
 * inject call builds a new presenter from the repository's session repository, its scheduler
 * provider and that cached view, then writes it through the activity's members injector.
 */
package com.obretro.app.screen.session.large.language;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSessionLanguageComponent implements SessionLanguageComponent {
  /**
   * Wrapped in DoubleCheck, so provideView is called once, on first use, and later presenters
   * reuse that view.
   */
  private Provider<SessionLanguageContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerSessionLanguageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter each time. A null session repository or scheduler provider from the
   * repository component throws a NullPointerException with this message.
   */
  private SessionLanguagePresenter getSessionLanguagePresenter() {
    return new SessionLanguagePresenter(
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

    // The module is read lazily by the factory, which is why build rejects a null module before
    // the constructor reaches this line.
    this.provideViewProvider =
        DoubleCheck.provider(
            SessionLanguagePresenterModule_ProvideViewFactory.create(
                builder.sessionLanguagePresenterModule));
  }

  @Override
  public void inject(SessionLanguageActivity activity) {
    injectSessionLanguageActivity(activity);
  }

  private SessionLanguageActivity injectSessionLanguageActivity(SessionLanguageActivity instance) {
    SessionLanguageActivity_MembersInjector.injectPresenter(instance, getSessionLanguagePresenter());
    return instance;
  }

  public static final class Builder {
    private SessionLanguagePresenterModule sessionLanguagePresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Each missing dependency throws IllegalStateException with its class name, checked module
     * first and repository second.
     */
    public SessionLanguageComponent build() {
      if (sessionLanguagePresenterModule == null) {
        throw new IllegalStateException(
            SessionLanguagePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSessionLanguageComponent(this);
    }

    public Builder sessionLanguagePresenterModule(
        SessionLanguagePresenterModule sessionLanguagePresenterModule) {
      this.sessionLanguagePresenterModule =
          Preconditions.checkNotNull(sessionLanguagePresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
