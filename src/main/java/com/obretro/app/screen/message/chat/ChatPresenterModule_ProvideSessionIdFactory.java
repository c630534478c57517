/*
 * Supplies the session id String from ChatPresenterModule.provideSessionId. get, provideInstance
 * and proxyProvideSessionId chain to that one module call, repeated on every request.
 */
package com.obretro.app.screen.message.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterModule_ProvideSessionIdFactory implements Factory<String> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideSessionIdFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ChatPresenterModule module) {
    return proxyProvideSessionId(module);
  }

  public static ChatPresenterModule_ProvideSessionIdFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideSessionIdFactory(module);
  }

  /**
   * Null is refused with NullPointerException and the message below, so a consumer of this factory
   * always gets a non-null id.
   */
  public static String proxyProvideSessionId(ChatPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
