/*
 * Wires a DocumentListFragment to a DocumentListPresenter. Builder needs both a
 * DocumentListPresenterModule and a RepositoryComponent. initialize wraps the module's view and
 * session id factories in DoubleCheck, so each is read from the module once per component. Every
 * inject builds a new presenter from the repository component's document repository and scheduler
 * provider, asked for on each call, plus the cached view and session id. It stores the presenter
 * through DocumentListFragment_MembersInjector.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.data.di.RepositoryComponent;
import com.obretro.app.screen.document.list.DocumentListFragment;
import com.obretro.app.screen.document.list.DocumentListFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDocumentListComponent implements DocumentListComponent {
  private RepositoryComponent repositoryComponent;

  private Provider<DocumentListContract.View> provideViewProvider;

  private Provider<String> provideSessionIdProvider;

  private DaggerDocumentListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Argument order follows DocumentListPresenter's constructor: repository, scheduler provider,
  // view, session id. A null repository or scheduler provider throws NullPointerException with the
  // component-method message.
  private DocumentListPresenter getDocumentListPresenter() {
    return new DocumentListPresenter(
        Preconditions.checkNotNull(
            repositoryComponent.getDocumentRepository(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            repositoryComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"),
        provideViewProvider.get(),
        provideSessionIdProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryComponent = builder.repositoryComponent;
    // The view and session id factories both read builder.documentListPresenterModule, which build
    // has already checked is non-null.
    this.provideViewProvider =
        DoubleCheck.provider(
            DocumentListPresenterModule_ProvideViewFactory.create(
                builder.documentListPresenterModule));
    this.provideSessionIdProvider =
        DoubleCheck.provider(
            DocumentListPresenterModule_ProvideSessionIdFactory.create(
                builder.documentListPresenterModule));
  }

  @Override
  public void inject(DocumentListFragment fragment) {
    injectDocumentListFragment(fragment);
  }

  private DocumentListFragment injectDocumentListFragment(DocumentListFragment instance) {
    DocumentListFragment_MembersInjector.injectPresenter(instance, getDocumentListPresenter());
    return instance;
  }

  public static final class Builder {
    private DocumentListPresenterModule documentListPresenterModule;

    private RepositoryComponent repositoryComponent;

    private Builder() {}

    /**
     * The module check runs first, so if neither value was set the exception names
     * DocumentListPresenterModule; a null passed to a setter fails earlier with
     * NullPointerException.
     */
    public DocumentListComponent build() {
      if (documentListPresenterModule == null) {
        throw new IllegalStateException(DocumentListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryComponent == null) {
        throw new IllegalStateException(RepositoryComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDocumentListComponent(this);
    }

    public Builder documentListPresenterModule(
        DocumentListPresenterModule documentListPresenterModule) {
      this.documentListPresenterModule = Preconditions.checkNotNull(documentListPresenterModule);
      return this;
    }

    public Builder repositoryComponent(RepositoryComponent repositoryComponent) {
      this.repositoryComponent = Preconditions.checkNotNull(repositoryComponent);
      return this;
    }
  }
}
