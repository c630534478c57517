/*
 * Puts a PollListPresenter into a PollListFragment's presenter field, either from the stored
 * provider in injectMembers or through the static injectPresenter that DaggerPollListComponent
 * calls.
 */
package com.obretro.app.screen.poll.list;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PollListFragment_MembersInjector implements MembersInjector<PollListFragment> {
  private final Provider<PollListPresenter> presenterProvider;

  public PollListFragment_MembersInjector(Provider<PollListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PollListFragment> create(
      Provider<PollListPresenter> presenterProvider) {
    return new PollListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PollListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PollListFragment instance, PollListPresenter presenter) {
    // Writes the field directly, replacing any presenter set earlier.
    instance.presenter = presenter;
  }
}
