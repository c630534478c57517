/*
 * Supplies the session id String from a DocumentListPresenterModule. get passes through
 * provideInstance to proxyProvideSessionId, which calls the module each time without caching, so
 * DaggerDocumentListComponent wraps this factory in DoubleCheck to read the id once.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentListPresenterModule_ProvideSessionIdFactory implements Factory<String> {
  private final DocumentListPresenterModule module;

  public DocumentListPresenterModule_ProvideSessionIdFactory(
      DocumentListPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(DocumentListPresenterModule module) {
    return proxyProvideSessionId(module);
  }

  public static DocumentListPresenterModule_ProvideSessionIdFactory create(
      DocumentListPresenterModule module) {
    return new DocumentListPresenterModule_ProvideSessionIdFactory(module);
  }

  // A null session id throws NullPointerException here rather than reaching DocumentListPresenter.
  public static String proxyProvideSessionId(DocumentListPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
