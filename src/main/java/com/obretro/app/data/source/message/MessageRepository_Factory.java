/*
 * Supplies MessageRepository objects, each constructed around a MessageDataSource fetched from a
 * provider typed to that interface. The concrete source depends on whatever binding backs the
 * provider.
 */
package com.obretro.app.data.source.message;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<MessageDataSource> remoteSourceProvider;

  public MessageRepository_Factory(Provider<MessageDataSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public MessageRepository get() {
    // Every call fetches from the provider and returns a new repository.
    return provideInstance(remoteSourceProvider);
  }

  public static MessageRepository provideInstance(
      Provider<MessageDataSource> remoteSourceProvider) {
    return new MessageRepository(remoteSourceProvider.get());
  }

  public static MessageRepository_Factory create(
      Provider<MessageDataSource> remoteSourceProvider) {
    return new MessageRepository_Factory(remoteSourceProvider);
  }

  /**
   * Builds from a given data source without going through any provider.
   */
  public static MessageRepository newMessageRepository(MessageDataSource remoteSource) {
    return new MessageRepository(remoteSource);
  }
}
