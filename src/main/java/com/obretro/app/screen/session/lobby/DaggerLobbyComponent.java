/*
 * Assembles the lobby screen's dependencies with Dagger. A Builder takes a LobbyPresenterModule
 * and a RepositoryComponent. initialize wraps the module's view and session factories in
 * DoubleCheck, so each value is produced once per component instance. Each inject call builds a
 * new LobbyPresenter from the repository component's session repository and scheduler provider
 * plus those cached values, then writes it into the activity's presenter field.
 */
package com.obretro.app.screen.session.lobby;

import com.obretro.app.data.di.RepositoryComponent;
import com.obretro.app.data.model.Session;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLobbyComponent implements LobbyComponent {
  private Provider<Session> provideSessionProvider;

  private Provider<LobbyContract.View> provideViewProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerLobbyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Repository getters are read on every call, and a null result throws NullPointerException with
   * the given message. The view and session come from the memoized providers, so two injections
   * share them but receive distinct presenters.
   */
  private LobbyPresenter getLobbyPresenter() {
    return new LobbyPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideSessionProvider.get());
  }

  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;

    // DoubleCheck calls the module's provideView only on the first get and returns that same
    // object afterwards.
    this.provideViewProvider =
        DoubleCheck.provider(LobbyPresenterModule_ProvideViewFactory.create(builder.lobbyPresenterModule));

    this.provideSessionProvider =
        DoubleCheck.provider(LobbyPresenterModule_ProvideSessionFactory.create(builder.lobbyPresenterModule));
  }

  @Override
  public void inject(LobbyActivity LobbyActivity) {
    injectLobbyActivity(LobbyActivity);
  }

  private LobbyActivity injectLobbyActivity(LobbyActivity instance) {
    LobbyActivity_MembersInjector.injectPresenter(instance, getLobbyPresenter());
    return instance;
  }

  public static final class Builder {
    private LobbyPresenterModule lobbyPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {
    }

    /**
     * Both parts are required, and a missing one throws IllegalStateException naming its class.
     * Passing null to a setter already fails there with NullPointerException.
     */
    public LobbyComponent build() {
      if (lobbyPresenterModule == null) {
        throw new IllegalStateException(LobbyPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLobbyComponent(this);
    }

    public Builder lobbyPresenterModule(LobbyPresenterModule lobbyPresenterModule) {
      this.lobbyPresenterModule = Preconditions.checkNotNull(lobbyPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
