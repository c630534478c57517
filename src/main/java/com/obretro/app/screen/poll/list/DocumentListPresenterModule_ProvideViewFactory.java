/*
 * Supplies DocumentListContract.View from a DocumentListPresenterModule; get, provideInstance and
 * proxyProvideView form a chain ending in the module's provideView, which runs on each get unless
 * a caller such as DaggerDocumentListComponent caches it.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentListPresenterModule_ProvideViewFactory implements Factory<DocumentListContract.View> {
  private final DocumentListPresenterModule module;

  public DocumentListPresenterModule_ProvideViewFactory(DocumentListPresenterModule module) {
    this.module = module;
  }

  @Override
  public DocumentListContract.View get() {
    return provideInstance(module);
  }

  public static DocumentListContract.View provideInstance(DocumentListPresenterModule module) {
    return proxyProvideView(module);
  }

  public static DocumentListPresenterModule_ProvideViewFactory create(
      DocumentListPresenterModule module) {
    return new DocumentListPresenterModule_ProvideViewFactory(module);
  }

  // Rejects a null view with NullPointerException and the shown message, so the presenter never
  // receives null by this path.
  public static DocumentListContract.View proxyProvideView(DocumentListPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
