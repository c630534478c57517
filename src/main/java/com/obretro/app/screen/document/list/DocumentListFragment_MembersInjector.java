/*
 * Puts a DocumentListPresenter into a DocumentListFragment's presenter field. injectMembers asks
 * the provider for a presenter on each call, while the static injectPresenter writes a presenter
 * the caller already holds. The field is assigned directly, so it has to be accessible from this
 * package.
 */
package com.obretro.app.screen.document.list;

import com.obretro.app.screen.poll.list.DocumentListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentListFragment_MembersInjector implements MembersInjector<DocumentListFragment> {
  private final Provider<DocumentListPresenter> presenterProvider;

  public DocumentListFragment_MembersInjector(
      Provider<DocumentListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DocumentListFragment> create(
      Provider<DocumentListPresenter> presenterProvider) {
    return new DocumentListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DocumentListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DocumentListFragment instance,
      DocumentListPresenter presenter) {
    instance.presenter = presenter;
  }
}
