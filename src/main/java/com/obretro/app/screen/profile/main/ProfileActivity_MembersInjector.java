/*
 * Sets the presenter field of a ProfileActivity for Dagger, either from a stored provider through
 * injectMembers or from a ready presenter through the static injectPresenter.
 */
package com.obretro.app.screen.profile.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfilePresenter> presenterProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Each call reads the provider again, so repeated injection assigns whatever presenter the
    // provider returns at that time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
