/*
 * Supplies the OT session id String from ChatPresenterModule.provideOTSessionId. get,
 * provideInstance and proxyProvideOTSessionId chain to that single module call, repeated on every
 * request.
 */
package com.obretro.app.screen.message.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterModule_ProvideOTSessionIdFactory implements Factory<String> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideOTSessionIdFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ChatPresenterModule module) {
    return proxyProvideOTSessionId(module);
  }

  public static ChatPresenterModule_ProvideOTSessionIdFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideOTSessionIdFactory(module);
  }

  /**
   * Null is refused with NullPointerException and the message below, so a consumer of this factory
   * always gets a non-null id.
   */
  public static String proxyProvideOTSessionId(ChatPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOTSessionId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
