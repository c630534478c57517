/*
 * Assembles the participate screens' dependencies with Dagger. A Builder takes a
 * SessionParticipatePresenterModule and a RepositoryComponent. initialize wraps seven module
 * factories in DoubleCheck, so the view, OTService, session, user id, user role, child view and
 * session hash are each produced once per component. Injecting a SessionParticipateFragment sets
 * one presenter, while injecting a LargeSessionParticipateFragment sets both its presenter and its
 * settings presenter. Each call builds new presenters from the repository component's session
 * repository and scheduler plus the cached values.
 */
package com.obretro.app.screen.session.participate;

import com.obretro.app.data.di.RepositoryComponent;
import com.obretro.app.data.model.Session;
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateContract;
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateFragment;
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateFragment_MembersInjector;
import com.obretro.app.screen.session.participate.regular.SessionParticipateContract;
import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment;
import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment_MembersInjector;
import com.obretro.app.screen.session.participate.regular.SessionParticipatePresenter;
import com.obretro.app.screen.session.participate.small.LargeSessionParticipatePresenter;
import com.obretro.app.service.OTService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSessionParticipateComponent implements SessionParticipateComponent {
  private Provider<SessionParticipateContract.View> provideViewProvider;

  /**
   * Shared by both presenter kinds, so within one component they get the same OTService.
   */
  private Provider<OTService> provideOTServiceProvider;

  private Provider<Session> provideSessionProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<String> provideUserRoleProvider;

  /**
   * Its factory passes the module's value on without a null check, so this may yield null; the
   * session hash provider behaves the same way.
   */
  private Provider<LargeSessionParticipateContract.View> provideChildViewProvider;

  private Provider<String> provideSessionHashProvider;

  /**
   * Kept so each presenter build reads the session repository and scheduler provider from it
   * afresh.
   */
  private RepositoryComponent repositoryComponent;

  private DaggerSessionParticipateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on each call, and repository getters are checked for null. The
   * remaining five arguments come from the memoized providers, so repeated injections share the
   * view, service, session, user id and user role.
   */
  private SessionParticipatePresenter getSessionParticipatePresenter() {
    return new SessionParticipatePresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideOTServiceProvider.get(),
        provideSessionProvider.get(),
        provideUserIdProvider.get(),
        provideUserRoleProvider.get());
  }

  /**
   * Takes the child view and session hash instead of the regular view, user id and role; both of
   * those can be null because their factories do not check.
   */
  private LargeSessionParticipatePresenter getLargeSessionParticipatePresenter() {
    return new LargeSessionParticipatePresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideChildViewProvider.get(),
        provideOTServiceProvider.get(),
        provideSessionProvider.get(),
        provideSessionHashProvider.get());
  }

  /**
   * Every provider is built over the same module instance, and DoubleCheck defers the module call
   * to the first get, so a module method that fails only surfaces during injection.
   */
  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;

    this.provideViewProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideViewFactory.create(builder.sessionParticipatePresenterModule));

    this.provideOTServiceProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideOTServiceFactory.create(builder.sessionParticipatePresenterModule));

    this.provideSessionProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideSessionFactory.create(builder.sessionParticipatePresenterModule));

    this.provideUserIdProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideUserIdFactory.create(builder.sessionParticipatePresenterModule));

    this.provideUserRoleProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideUserRoleFactory.create(builder.sessionParticipatePresenterModule));

    this.provideChildViewProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideChildViewFactory.create(builder.sessionParticipatePresenterModule));

    this.provideSessionHashProvider =
        DoubleCheck.provider(SessionParticipatePresenterModule_ProvideSessionHashFactory.create(builder.sessionParticipatePresenterModule));
  }

  @Override
  public void inject(SessionParticipateFragment SessionParticipateFragment) {
    injectSessionParticipateFragment(SessionParticipateFragment);
  }

  private SessionParticipateFragment injectSessionParticipateFragment(SessionParticipateFragment instance) {
    SessionParticipateFragment_MembersInjector.injectPresenter(instance, getSessionParticipatePresenter());
    return instance;
  }

  @Override
  public void inject(LargeSessionParticipateFragment LargeSessionParticipateFragment) {
    injectLargeSessionParticipateFragment(LargeSessionParticipateFragment);
  }

  /**
   * The large fragment is handed to the regular fragment's injector too, so it receives a regular
   * presenter as well. The settings presenter is set second, and both presenters share the cached
   * OTService and session.
   */
  private LargeSessionParticipateFragment injectLargeSessionParticipateFragment(LargeSessionParticipateFragment instance) {
    SessionParticipateFragment_MembersInjector.injectPresenter(instance, getSessionParticipatePresenter());
    LargeSessionParticipateFragment_MembersInjector.injectSettingsPresenter(instance, getLargeSessionParticipatePresenter());
    return instance;
  }

  public static final class Builder {
    private SessionParticipatePresenterModule sessionParticipatePresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {
    }

    /**
     * Either missing part throws IllegalStateException naming its class; null setter arguments are
     * refused earlier with NullPointerException.
     */
    public SessionParticipateComponent build() {
      if (sessionParticipatePresenterModule == null) {
        throw new IllegalStateException(SessionParticipatePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSessionParticipateComponent(this);
    }

    public Builder sessionParticipatePresenterModule(SessionParticipatePresenterModule sessionParticipatePresenterModule) {
      this.sessionParticipatePresenterModule = Preconditions.checkNotNull(sessionParticipatePresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
