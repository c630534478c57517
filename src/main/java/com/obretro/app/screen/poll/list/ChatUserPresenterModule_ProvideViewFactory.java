/*
 * Supplies ChatUserContract.View from a ChatUserPresenterModule; every get asks the module again
 * through provideInstance and proxyProvideView, so any caching is left to a wrapper such as the
 * DoubleCheck in DaggerChatUserComponent.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatUserPresenterModule_ProvideViewFactory implements Factory<ChatUserContract.View> {
  private final ChatUserPresenterModule module;

  public ChatUserPresenterModule_ProvideViewFactory(ChatUserPresenterModule module) {
    this.module = module;
  }

  @Override
  public ChatUserContract.View get() {
    return provideInstance(module);
  }

  public static ChatUserContract.View provideInstance(ChatUserPresenterModule module) {
    return proxyProvideView(module);
  }

  public static ChatUserPresenterModule_ProvideViewFactory create(ChatUserPresenterModule module) {
    return new ChatUserPresenterModule_ProvideViewFactory(module);
  }

  // A null view from provideView raises NullPointerException here with the shown message.
  public static ChatUserContract.View proxyProvideView(ChatUserPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
