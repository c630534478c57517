/*
 * Supplies the user id String from ChatPresenterModule.provideUserId. get, provideInstance and
 * proxyProvideUserId chain to that one module call, repeated on every request.
 */
package com.obretro.app.screen.message.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideUserIdFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ChatPresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static ChatPresenterModule_ProvideUserIdFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideUserIdFactory(module);
  }

  /**
   * Null is refused with NullPointerException and the message below, so this factory never yields
   * a null user id.
   */
  public static String proxyProvideUserId(ChatPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
