/*
 * Builds ServerPresenter instances and hands them to a ServerEditActivity. A Builder must receive
 * both a ServerPresenterModule and a RepositoryComponent before build(). The constructor then
 * stores the repository component and wraps the module's view factory. On inject, a fresh
 * presenter is assembled from the user repository, server repository and scheduler provider taken
 * from the repository component, plus the view. It is then written into the activity's presenter
 * field.
 */
package com.obretro.app.screen.settings.server;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerServerComponent implements ServerComponent {
  /**
   * DoubleCheck caches the first view the module's factory returns, so every presenter built by
   * this component gets that same view.
   */
  private Provider<ServerContract.View> provideViewProvider;
  private RepositoryComponent repositoryComponent;

  private DaggerServerComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new presenter. A null from any repository-component getter throws
   * NullPointerException with the given message instead of reaching the constructor.
   */
  private ServerPresenter getServerPresenter() {
    return new ServerPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getServerRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),provideViewProvider.get());
  }

  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(ServerPresenterModule_ProvideViewFactory.create(builder.serverPresenterModule));
  }

  @Override
  public void inject(ServerEditActivity activity) {
    injectServerEditActivity(activity);
  }

  private ServerEditActivity injectServerEditActivity(ServerEditActivity instance) {

    ServerEditActivity_MembersInjector.injectPresenter(instance, this.getServerPresenter());
    return instance;
  }

  public static final class Builder {
    private ServerPresenterModule serverPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {
    }

    /**
     * Fails fast with an IllegalStateException that names the missing dependency, checking the
     * module before the repository component.
     */
    public ServerComponent build() {
      if (serverPresenterModule == null) {
        throw new IllegalStateException(
            ServerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServerComponent(this);
    }

    public Builder serverPresenterModule(ServerPresenterModule serverPresenterModule) {
      this.serverPresenterModule = Preconditions.checkNotNull(serverPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
