/*
 * Creates DocumentRepository objects whose only dependency is a DocumentDataSource obtained from a
 * provider. The provider is typed to the interface, so the binding that backs it decides the
 * concrete source passed in.
 */
package com.obretro.app.data.source.document;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final Provider<DocumentDataSource> remoteSourceProvider;

  public DocumentRepository_Factory(Provider<DocumentDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public DocumentRepository get() {
    // A new repository is built on every call, each with its own provider lookup.
    return provideInstance(remoteSourceProvider);
  }

  public static DocumentRepository provideInstance(
      Provider<DocumentDataSource> remoteSourceProvider) {
    // The provider is queried only here, at construction time, not when create() runs.
    return new DocumentRepository(remoteSourceProvider.get());
  }

  public static DocumentRepository_Factory create(
      Provider<DocumentDataSource> remoteSourceProvider) {
    return new DocumentRepository_Factory(remoteSourceProvider);
  }

  public static DocumentRepository newDocumentRepository(DocumentDataSource remoteSource) {
    return new DocumentRepository(remoteSource);
  }
}
