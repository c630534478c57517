/*
 * Supplies the OTService from ChatPresenterModule.provideOTService. Each get calls the module
 * again, so whether one service instance is shared depends on the module or on a wrapper around
 * this factory, not on this class.
 */
package com.obretro.app.screen.message.chat;

import com.obretro.app.service.OTService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterModule_ProvideOTServiceFactory implements Factory<OTService> {
  private final ChatPresenterModule module;

  public ChatPresenterModule_ProvideOTServiceFactory(ChatPresenterModule module) {
    this.module = module;
  }

  @Override
  public OTService get() {
    return provideInstance(module);
  }

  public static OTService provideInstance(ChatPresenterModule module) {
    return proxyProvideOTService(module);
  }

  public static ChatPresenterModule_ProvideOTServiceFactory create(ChatPresenterModule module) {
    return new ChatPresenterModule_ProvideOTServiceFactory(module);
  }

  /**
   * A null service throws NullPointerException with the message below here, rather than later
   * inside the presenter.
   */
  public static OTService proxyProvideOTService(ChatPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOTService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
