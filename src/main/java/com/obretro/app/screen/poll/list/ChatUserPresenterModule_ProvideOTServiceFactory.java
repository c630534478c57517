/*
 * Supplies an OTService from a ChatUserPresenterModule to the graph: get, provideInstance and
 * proxyProvideOTService each hand the call down until the module's provideOTService runs, and a
 * null result is rejected.
 */
package com.obretro.app.screen.poll.list;

import com.obretro.app.service.OTService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatUserPresenterModule_ProvideOTServiceFactory implements Factory<OTService> {
  private final ChatUserPresenterModule module;

  public ChatUserPresenterModule_ProvideOTServiceFactory(ChatUserPresenterModule module) {
    this.module = module;
  }

  @Override
  public OTService get() {
    return provideInstance(module);
  }

  public static OTService provideInstance(ChatUserPresenterModule module) {
    return proxyProvideOTService(module);
  }

  public static ChatUserPresenterModule_ProvideOTServiceFactory create(
      ChatUserPresenterModule module) {
    return new ChatUserPresenterModule_ProvideOTServiceFactory(module);
  }

  // Throws NullPointerException with the shown message if the module returns null, so a missing
  // service fails at injection time rather than later inside the presenter.
  public static OTService proxyProvideOTService(ChatUserPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOTService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
