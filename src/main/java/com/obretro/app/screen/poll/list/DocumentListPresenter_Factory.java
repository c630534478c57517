/*
 * Builds a DocumentListPresenter from four providers: document repository, scheduler provider,
 * view and session id. get resolves all four on every call and constructs a new presenter, while
 * newDocumentListPresenter skips the providers and takes ready values. create and the constructor
 * only store the providers and call none of them. DaggerDocumentListComponent builds its presenter
 * directly rather than through this factory.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.data.source.document.DocumentRepository;
import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentListPresenter_Factory implements Factory<DocumentListPresenter> {
  private final Provider<DocumentRepository> repositoryProvider;

  private final Provider<BaseSchedulerProvider> schedulerProvider;

  private final Provider<DocumentListContract.View> viewProvider;

  private final Provider<String> sessionIdProvider;

  // Fields are final and set once; the factory holds the providers, not their values, so any
  // caching depends on the providers given.
  public DocumentListPresenter_Factory(
      Provider<DocumentRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<DocumentListContract.View> viewProvider,
      Provider<String> sessionIdProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewProvider = viewProvider;
    this.sessionIdProvider = sessionIdProvider;
  }

  @Override
  public DocumentListPresenter get() {
    return provideInstance(repositoryProvider, schedulerProvider, viewProvider, sessionIdProvider);
  }

  public static DocumentListPresenter provideInstance(
      Provider<DocumentRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<DocumentListContract.View> viewProvider,
      Provider<String> sessionIdProvider) {
    // Providers are read in constructor order: repository, scheduler, view, session id. No null
    // check is made here, so whatever the providers return goes straight to the constructor.
    return new DocumentListPresenter(
        repositoryProvider.get(), schedulerProvider.get(), viewProvider.get(), sessionIdProvider.get());
  }

  public static DocumentListPresenter_Factory create(
      Provider<DocumentRepository> repositoryProvider,
      Provider<BaseSchedulerProvider> schedulerProvider,
      Provider<DocumentListContract.View> viewProvider,
      Provider<String> sessionIdProvider) {
    return new DocumentListPresenter_Factory(
        repositoryProvider, schedulerProvider, viewProvider, sessionIdProvider);
  }

  public static DocumentListPresenter newDocumentListPresenter(
      DocumentRepository repository,
      BaseSchedulerProvider schedulerProvider,
      DocumentListContract.View view,
      String sessionId) {
    return new DocumentListPresenter(repository, schedulerProvider, view, sessionId);
  }
}
