/*
 * Puts a presenter into each session detail activity it injects. The builder collects a presenter
 * module and a repository component, and build() rejects either one if it is missing. The module's
 * view, session id, user id and user role are turned into providers that each compute their value
 * at most once per component. Each inject call builds a new presenter from the repository
 * component's session repository, recording repository and scheduler provider, plus those four
 * cached values, and writes it into the activity's presenter field. The repository getters run
 * again on every inject.
 */
package com.obretro.app.screen.session.detail;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSessionDetailComponent implements SessionDetailComponent {
  /**
   * Cached by DoubleCheck, so provideSessionId on the module runs at most once and later reads
   * give the same string.
   */
  private Provider<String> provideSessionIdProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideUserRoleProvider;

  private Provider<SessionDetailContract.View> provideViewProvider;

  /**
   * Kept whole so that its three getters are called again for each presenter rather than resolved
   * once.
   */
  private RepositoryComponent repositoryComponent;

  private DaggerSessionDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on every call. If the repository component returns null for any of its
   * three dependencies, checkNotNull throws NullPointerException with the given message. The three
   * strings are passed as session id, user id, then user role, and because they share a type, only
   * this order keeps them apart.
   */
  private SessionDetailPresenter getSessionDetailPresenter() {
    return new SessionDetailPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getRecordingRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideSessionIdProvider.get(),
        provideUserIdProvider.get(),
        provideUserRoleProvider.get());
  }

  /**
   * Four factories share the one module, and each is wrapped by DoubleCheck.provider so its first
   * result is kept; the module has to stay as it was when it was handed to the builder.
   */
  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(
            SessionDetailPresenterModule_ProvideViewFactory.create(
                builder.sessionDetailPresenterModule));
    this.provideSessionIdProvider =
        DoubleCheck.provider(
            SessionDetailPresenterModule_ProvideSessionIdFactory.create(
                builder.sessionDetailPresenterModule));
    this.provideUserIdProvider =
        DoubleCheck.provider(
            SessionDetailPresenterModule_ProvideUserIdFactory.create(
                builder.sessionDetailPresenterModule));
    this.provideUserRoleProvider =
        DoubleCheck.provider(
            SessionDetailPresenterModule_ProvideUserRoleFactory.create(
                builder.sessionDetailPresenterModule));
  }

  @Override
  public void inject(SessionDetailActivity activity) {
    injectSessionDetailActivity(activity);
  }

  /**
   * Builds the presenter and assigns it through the static injectPresenter, so no presenter
   * Provider is made. It returns the activity it was given.
   */
  private SessionDetailActivity injectSessionDetailActivity(SessionDetailActivity instance) {
    SessionDetailActivity_MembersInjector.injectPresenter(
        instance, getSessionDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private SessionDetailPresenterModule sessionDetailPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Both the module and the repository component have to be set, or it throws an
     * IllegalStateException that names the missing one. A builder is obtained only through
     * builder().
     */
    public SessionDetailComponent build() {
      if (sessionDetailPresenterModule == null) {
        throw new IllegalStateException(SessionDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSessionDetailComponent(this);
    }

    public Builder sessionDetailPresenterModule(SessionDetailPresenterModule sessionDetailPresenterModule) {
      // A null argument fails here with NullPointerException, before build would report the field
      // as unset.
      this.sessionDetailPresenterModule = Preconditions.checkNotNull(sessionDetailPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
