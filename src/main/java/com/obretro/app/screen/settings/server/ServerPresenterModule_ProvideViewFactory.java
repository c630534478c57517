/*
 * Supplies the ServerContract.View held by a ServerPresenterModule as a Dagger Factory. Each get()
 * delegates through provideInstance to proxyProvideView, which calls the module's provideView.
 */
package com.obretro.app.screen.settings.server;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerPresenterModule_ProvideViewFactory implements Factory<ServerContract.View> {
  private final ServerPresenterModule module;

  public ServerPresenterModule_ProvideViewFactory(ServerPresenterModule module) {
    this.module = module;
  }

  @Override
  public ServerContract.View get() {
    return provideInstance(module);
  }

  public static ServerContract.View provideInstance(ServerPresenterModule module) {
    return proxyProvideView(module);
  }

  public static ServerPresenterModule_ProvideViewFactory create(ServerPresenterModule module) {
    return new ServerPresenterModule_ProvideViewFactory(module);
  }

  public static ServerContract.View proxyProvideView(ServerPresenterModule instance) {
    // A null view is rejected here with NullPointerException, so consumers such as the server
    // presenter never receive null from this path.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
