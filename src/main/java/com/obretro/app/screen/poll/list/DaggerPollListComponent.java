/*
 * Wires a PollListFragment to a PollListPresenter. Builder requires a PollListPresenterModule and
 * a RepositoryComponent. initialize wraps the module's view, session id, user id and poll type
 * factories in DoubleCheck, so each value is read from the module once per component. Each inject
 * builds a new presenter from the poll repository and scheduler provider, requested from the
 * repository component every time, plus the four cached values. It then sets the presenter on the
 * fragment through PollListFragment_MembersInjector.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPollListComponent implements PollListComponent {
  private RepositoryComponent repositoryComponent;

  private Provider<PollListContract.View> provideViewProvider;

  private Provider<String> provideSessionIdProvider;

  private Provider<String> provideUserIdProvider;

  private Provider<Integer> providePollTypeProvider;

  private DaggerPollListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Arguments follow PollListPresenter's constructor order: repository, scheduler provider, view,
  // session id, user id, poll type. The poll type comes from a Provider of Integer.
  private PollListPresenter getPollListPresenter() {
    return new PollListPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getPollRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideSessionIdProvider.get(),
        provideUserIdProvider.get(),
        providePollTypeProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(
            PollListPresenterModule_ProvideViewFactory.create(builder.pollListPresenterModule));
    this.provideSessionIdProvider =
        DoubleCheck.provider(
            PollListPresenterModule_ProvideSessionIdFactory.create(
                builder.pollListPresenterModule));
    this.provideUserIdProvider =
        DoubleCheck.provider(
            PollListPresenterModule_ProvideUserIdFactory.create(builder.pollListPresenterModule));
    // The poll type factory boxes the module's int, and DoubleCheck then keeps that one Integer
    // for later gets.
    this.providePollTypeProvider =
        DoubleCheck.provider(
            PollListPresenterModule_ProvidePollTypeFactory.create(builder.pollListPresenterModule));
  }

  @Override
  public void inject(PollListFragment fragment) {
    injectPollListFragment(fragment);
  }

  private PollListFragment injectPollListFragment(PollListFragment instance) {
    PollListFragment_MembersInjector.injectPresenter(instance, getPollListPresenter());
    return instance;
  }

  public static final class Builder {
    private PollListPresenterModule pollListPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * A missing module or repository component throws IllegalStateException naming the missing
     * class, with the module checked first; each build call creates a new component from the
     * builder's current values.
     */
    public PollListComponent build() {
      if (pollListPresenterModule == null) {
        throw new IllegalStateException(PollListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPollListComponent(this);
    }

    public Builder pollListPresenterModule(PollListPresenterModule pollListPresenterModule) {
      this.pollListPresenterModule = Preconditions.checkNotNull(pollListPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
