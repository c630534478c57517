/*
 * Wires CountryListActivity to a new CountryListPresenter for Dagger. The Builder must receive
 * both a CountryListPresenterModule and a RepositoryComponent before build; initialize then keeps
 * the repository component and a cached view provider made from the module. Each inject call
 * builds a fresh presenter from the repository component's country repository and scheduler
 * provider plus the cached view, and writes it into the activity.
 */
package com.obretro.app.screen.profile.country;

import com.obretro.app.data.di.RepositoryComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCountryListComponent implements CountryListComponent {
  private RepositoryComponent repositoryComponent;

  private Provider<CountryListContract.View> provideViewProvider;

  private DaggerCountryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Repository and scheduler are fetched from repositoryComponent on every call and must not be
   * null, or this method throws with the given message.
   */
  private CountryListPresenter getCountryListPresenter() {
    return new CountryListPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getCountryRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get());
  }

  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;

    // DoubleCheck caches the first view the module returns, so every presenter made by this
    // component shares that one view.
    this.provideViewProvider =
        DoubleCheck.provider(
            CountryListPresenterModule_ProvideViewFactory.create(
                builder.countryListPresenterModule));
  }

  @Override
  public void inject(CountryListActivity target) {
    injectCountryListActivity(target);
  }

  private CountryListActivity injectCountryListActivity(CountryListActivity instance) {
    CountryListActivity_MembersInjector.injectPresenter(instance, getCountryListPresenter());
    return instance;
  }

  public static final class Builder {
    private CountryListPresenterModule countryListPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * Both checks run before construction, so a component never exists with either dependency
     * unset; a missing one throws IllegalStateException naming its class.
     */
    public CountryListComponent build() {
      if (countryListPresenterModule == null) {
        throw new IllegalStateException(
            CountryListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(
            RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCountryListComponent(this);
    }

    public Builder countryListPresenterModule(
        CountryListPresenterModule countryListPresenterModule) {
      this.countryListPresenterModule = Preconditions.checkNotNull(countryListPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
