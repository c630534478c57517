/*
 * Supplies the ChatContract.View, a type imported from the poll.list package, by calling
 * ChatPresenterModule.provideView. get, provideInstance and proxyProvideView all end in that call,
 * which repeats per request, so sharing one view needs a caching wrapper around this factory.
 */
package com.obretro.app.screen.message.chat;

import com.obretro.app.screen.poll.list.ChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterModule_ProvideViewFactory implements Factory<ChatContract.View> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideViewFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public ChatContract.View get() {
    return provideInstance(module);
  }

  public static ChatContract.View provideInstance(ChatPresenterModule module) {
    return proxyProvideView(module);
  }

  public static ChatPresenterModule_ProvideViewFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideViewFactory(module);
  }

  /**
   * A null view throws NullPointerException with the message below before any presenter is built.
   */
  public static ChatContract.View proxyProvideView(ChatPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
