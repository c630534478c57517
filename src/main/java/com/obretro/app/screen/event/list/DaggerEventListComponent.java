/*
 * Builds the event list screen's presenter and hands it to an EventListFragment. The Builder
 * collects an EventListPresenterModule and a RepositoryComponent, and build refuses to continue if
 * either is missing. The constructor then wraps the module's four provide methods in DoubleCheck
 * providers. Each inject call creates a new EventListPresenter from the repository component's
 * event repository and scheduler provider plus the cached view, user id, user role and event type,
 * and stores it in the fragment's presenter field.
 */
package com.obretro.app.screen.event.list;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"cast", "RedundantCast"})
public final class DaggerEventListComponent implements EventListComponent {

    // DoubleCheck keeps the first value the module returns, so provideEventType runs at most once
    // for this component. The same goes for the other three wrapped providers.
    private Provider<Integer> provideEventTypeProvider;

    // Kept as is rather than wrapped, so its getters are called again each time a presenter is
    // built.
    private RepositoryComponent repositoryComponent;

    private Provider<EventListContract.View> provideViewProvider;

    private Provider<String> provideUserIdProvider;

    private Provider<String> provideUserRoleProvider;

    private DaggerEventListComponent(
            Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Each call builds a new presenter. A null repository or scheduler provider throws
    // NullPointerException with the message shown, before the presenter constructor runs.
    private EventListPresenter getEventListPresenter() {
        return new EventListPresenter(
                Preconditions.checkNotNull(
                        repositoryComponent.getEventRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        repositoryComponent.getSchedulerProvider(),
                        "Cannot return null from a non-@Nullable component method"),
                provideViewProvider.get(),
                provideUserIdProvider.get(),
                provideUserRoleProvider.get(),
                provideEventTypeProvider.get());
    }

    // Must run before any inject call, because getEventListPresenter reads these fields and an
    // unset one would throw NullPointerException.
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.repositoryComponent = builder.repositoryComponent;
        this.provideViewProvider =
                DoubleCheck.provider(
                        EventListPresenterModule_ProvideViewFactory.create(
                                builder.eventListPresenterModule));
        this.provideUserIdProvider =
                DoubleCheck.provider(
                        EventListPresenterModule_ProvideUserIdFactory.create(
                                builder.eventListPresenterModule));
        this.provideUserRoleProvider =
                DoubleCheck.provider(
                        EventListPresenterModule_ProvideUserRoleFactory.create(
                                builder.eventListPresenterModule));
        this.provideEventTypeProvider =
                DoubleCheck.provider(
                        EventListPresenterModule_ProvideEventTypeFactory.create(
                                builder.eventListPresenterModule));
    }

    // Injecting the same fragment twice replaces its presenter with a second, separate instance.
    @Override
    public void inject(EventListFragment eventListFragment) {
        injectEventListFragment(eventListFragment);
    }

    private EventListFragment injectEventListFragment(EventListFragment instance) {
        EventListFragment_MembersInjector.injectPresenter(instance, getEventListPresenter());
        return instance;
    }

    public static final class Builder {
        private EventListPresenterModule eventListPresenterModule;

        private RepositoryComponent repositoryComponent;

        private Builder() {}

        /**
         * The module is checked first, so when neither part was set the exception names
         * EventListPresenterModule.
         */
        public EventListComponent build() {
            if (eventListPresenterModule == null) {
                throw new IllegalStateException(
                        EventListPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryComponent == null) {
                throw new IllegalStateException(
                        RepositoryComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerEventListComponent(this);
        }

        /**
         * Null is rejected here at once rather than at build, and calling this again replaces the
         * earlier module.
         */
        public Builder eventListPresenterModule(EventListPresenterModule eventListPresenterModule) {
            this.eventListPresenterModule = Preconditions.checkNotNull(eventListPresenterModule);
            return this;
        }

        public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
            this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
            return this;
        }
    }
}
