/*
 * Builds a ChatUserPresenter from a view and an OTService: get pulls both from providers on every
 * call, while newChatUserPresenter takes ready values. DaggerChatUserComponent constructs its
 * presenter directly and does not go through this factory.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.service.OTService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatUserPresenter_Factory implements Factory<ChatUserPresenter> {
  private final Provider<ChatUserContract.View> viewProvider;

  private final Provider<OTService> otServiceProvider;

  public ChatUserPresenter_Factory(
      Provider<ChatUserContract.View> viewProvider, Provider<OTService> otServiceProvider) {
    this.viewProvider = viewProvider;
    this.otServiceProvider = otServiceProvider;
  }

  @Override
  public ChatUserPresenter get() {
    return provideInstance(viewProvider, otServiceProvider);
  }

  public static ChatUserPresenter provideInstance(
      Provider<ChatUserContract.View> viewProvider, Provider<OTService> otServiceProvider) {
    // The view is fetched before the service, matching the constructor's argument order; each get
    // yields a new presenter even when the providers return cached values.
    return new ChatUserPresenter(viewProvider.get(), otServiceProvider.get());
  }

  public static ChatUserPresenter_Factory create(
      Provider<ChatUserContract.View> viewProvider, Provider<OTService> otServiceProvider) {
    return new ChatUserPresenter_Factory(viewProvider, otServiceProvider);
  }

  public static ChatUserPresenter newChatUserPresenter(ChatUserContract.View view, OTService otService) {
    return new ChatUserPresenter(view, otService);
  }
}
