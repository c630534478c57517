/*
 * Builds EventDetailPresenter instances and places them into EventDetailActivity. The Builder
 * takes the presenter module and a RepositoryComponent. The constructor then runs initialize,
 * which wraps the module's view, event id and user id factories in DoubleCheck so each is computed
 * once and reused for the life of the component. Each inject call builds a new presenter from the
 * three repository getters and those cached values, and hands it to the activity injector.
 */
package com.obretro.app.screen.event.detail;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventDetailComponent implements EventDetailComponent {
  private Provider<EventDetailContract.View> provideViewProvider;

  private Provider<String> provideEventIdProvider;

  private Provider<String> provideUserIdProvider;

  private RepositoryComponent repositoryComponent;

  private DaggerEventDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The repository getters are called and checked on every presenter build. A null result throws
   * NullPointerException with the message shown before any presenter exists.
   */
  private EventDetailPresenter getEventDetailPresenter() {
    return new EventDetailPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getEventRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSessionRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideEventIdProvider.get(),
        provideUserIdProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The RepositoryComponent is stored as is rather than wrapped in providers, so its getters are
    // asked again for every presenter.
    this.repositoryComponent = builder.repositoryComponent;
    this.provideViewProvider =
        DoubleCheck.provider(
            EventDetailPresenterModule_ProvideViewFactory.create(builder.eventDetailPresenterModule));
    this.provideEventIdProvider =
        DoubleCheck.provider(
            EventDetailPresenterModule_ProvideEventIdFactory.create(
                builder.eventDetailPresenterModule));
    this.provideUserIdProvider =
        DoubleCheck.provider(
            EventDetailPresenterModule_ProvideUserIdFactory.create(
                builder.eventDetailPresenterModule));
  }

  @Override
  public void inject(EventDetailActivity activity) {
    injectEventDetailActivity(activity);
  }

  private EventDetailActivity injectEventDetailActivity(EventDetailActivity instance) {
    EventDetailActivity_MembersInjector.injectPresenter(instance, getEventDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private EventDetailPresenterModule eventDetailPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    public EventDetailComponent build() {
      // Both inputs are required. A missing one fails here with IllegalStateException naming the
      // class, while a null passed to either setter fails earlier with NullPointerException.
      if (eventDetailPresenterModule == null) {
        throw new IllegalStateException(EventDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEventDetailComponent(this);
    }

    public Builder eventDetailPresenterModule(EventDetailPresenterModule eventDetailPresenterModule) {
      this.eventDetailPresenterModule = Preconditions.checkNotNull(eventDetailPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
