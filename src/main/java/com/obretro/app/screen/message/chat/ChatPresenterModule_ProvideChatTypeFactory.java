/*
 * Exposes the chat type from ChatPresenterModule.provideChatType as a Factory<Integer>, calling
 * the module again and boxing the result on every get.
 */
package com.obretro.app.screen.message.chat;

import dagger.internal.Factory;

public final class ChatPresenterModule_ProvideChatTypeFactory implements Factory<Integer> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideChatTypeFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(ChatPresenterModule module) {
    return proxyProvideChatType(module);
  }

  public static ChatPresenterModule_ProvideChatTypeFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideChatTypeFactory(module);
  }

  /**
   * Unlike the String factories in this package there is no null check, because provideChatType
   * yields a primitive int that provideInstance autoboxes.
   */
  public static int proxyProvideChatType(ChatPresenterModule instance) {
    return instance.provideChatType();
  }
}
