/*
 * Supplies the friend id String from ChatPresenterModule.provideFriendId. get, provideInstance and
 * proxyProvideFriendId all reach the module again on each request, with no caching.
 */
package com.obretro.app.screen.message.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterModule_ProvideFriendIdFactory implements Factory<String> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideFriendIdFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ChatPresenterModule module) {
    return proxyProvideFriendId(module);
  }

  public static ChatPresenterModule_ProvideFriendIdFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideFriendIdFactory(module);
  }

  /**
   * Rejects null with NullPointerException carrying the message below, so no null friend id leaves
   * this factory.
   */
  public static String proxyProvideFriendId(ChatPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFriendId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
