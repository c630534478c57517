/*
 * Sets the presenter field of a CountryListActivity for Dagger, either through injectMembers with
 * a stored provider or through the static injectPresenter with a presenter already in hand.
 */
package com.obretro.app.screen.profile.country;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryListActivity_MembersInjector
    implements MembersInjector<CountryListActivity> {
  private final Provider<CountryListPresenter> presenterProvider;

  public CountryListActivity_MembersInjector(Provider<CountryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CountryListActivity> create(
      Provider<CountryListPresenter> presenterProvider) {
    return new CountryListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CountryListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CountryListActivity instance, CountryListPresenter presenter) {
    // Because the field is assigned directly from this class, presenter must not be private in
    // CountryListActivity.
    instance.presenter = presenter;
  }
}
