/*
 * Sets a ChatUserFragment's presenter field, either from the held Provider through injectMembers
 * or through the static injectPresenter, which components call with a presenter they have built
 * themselves.
 */
package com.obretro.app.screen.message.user;

import com.obretro.app.screen.poll.list.ChatUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatUserFragment_MembersInjector implements MembersInjector<ChatUserFragment> {
  private final Provider<ChatUserPresenter> presenterProvider;

  public ChatUserFragment_MembersInjector(Provider<ChatUserPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatUserFragment> create(
      Provider<ChatUserPresenter> presenterProvider) {
    return new ChatUserFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChatUserFragment instance) {
    // Asks the provider for a presenter on each call; whether that is a new instance depends on
    // the provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChatUserFragment instance, ChatUserPresenter presenter) {
    instance.presenter = presenter;
  }
}
