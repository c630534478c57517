/*
 * Puts a presenter into each session console activity it injects. The builder collects a presenter
 * module and a repository component, and build() rejects either one if it is missing. On
 * construction the component turns the module's view, session id and user id into providers that
 * each compute their value at most once. Each inject call then builds a new presenter from the
 * repository component's session repository and scheduler provider, plus those three cached
 * values, and writes it into the activity's presenter field. The repository component is asked
 * again on every inject, but the module's values are fixed after their first use.
 */
package com.obretro.app.screen.session.console;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSessionConsoleComponent implements SessionConsoleComponent {
  /**
   * Wrapped by DoubleCheck, so the module's provideSessionId runs at most once for this component
   * and every later get returns that same string.
   */
  private Provider<String> provideSessionIdProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<SessionConsoleContract.View> provideViewProvider;

  /**
   * The component itself is kept rather than its results, so getSessionRepository and
   * getSchedulerProvider run again on each presenter build.
   */
  private RepositoryComponent repositoryComponent;

  private DaggerSessionConsoleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on every call. checkNotNull throws NullPointerException with the given
   * message if the repository component returns null for the repository or the scheduler provider.
   */
  private SessionConsolePresenter getSessionConsolePresenter() {
    return new SessionConsolePresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideSessionIdProvider.get(),
        provideUserIdProvider.get());
  }

  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    // DoubleCheck.provider caches the first result of each factory. All three factories read the
    // same module instance, so the module has to stay as it was when it was passed to the builder.
    this.provideViewProvider =
        DoubleCheck.provider(
            SessionConsolePresenterModule_ProvideViewFactory.create(
                builder.sessionConsolePresenterModule));
    this.provideSessionIdProvider =
        DoubleCheck.provider(
            SessionConsolePresenterModule_ProvideSessionIdFactory.create(
                builder.sessionConsolePresenterModule));
    this.provideUserIdProvider =
        DoubleCheck.provider(
            SessionConsolePresenterModule_ProvideUserIdFactory.create(
                builder.sessionConsolePresenterModule));
  }

  @Override
  public void inject(SessionConsoleActivity activity) {
    injectSessionConsoleActivity(activity);
  }

  /**
   * Builds the presenter itself and passes it to the static injectPresenter, so no Provider of the
   * presenter is needed. It returns the same activity it received.
   */
  private SessionConsoleActivity injectSessionConsoleActivity(SessionConsoleActivity instance) {
    SessionConsoleActivity_MembersInjector.injectPresenter(
        instance, getSessionConsolePresenter());
    return instance;
  }

  public static final class Builder {
    private SessionConsolePresenterModule sessionConsolePresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Both setters must have been called before build, or it throws an IllegalStateException that
     * names the missing type. The Builder constructor is private, so a builder comes only from
     * builder().
     */
    public SessionConsoleComponent build() {
      if (sessionConsolePresenterModule == null) {
        throw new IllegalStateException(
            SessionConsolePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSessionConsoleComponent(this);
    }

    public Builder sessionConsolePresenterModule(
        SessionConsolePresenterModule sessionConsolePresenterModule) {
      // checkNotNull rejects a null module here with a NullPointerException, which fails sooner
      // than the null check in build would.
      this.sessionConsolePresenterModule =
          Preconditions.checkNotNull(sessionConsolePresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
