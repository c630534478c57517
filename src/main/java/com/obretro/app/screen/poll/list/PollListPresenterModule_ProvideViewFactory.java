/*
 * Supplies the PollListContract.View held by a PollListPresenterModule as a Dagger Factory; get,
 * provideInstance and proxyProvideView each delegate to the next, so every path ends in one call
 * to the module's provideView.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PollListPresenterModule_ProvideViewFactory implements Factory<PollListContract.View> {
  private final PollListPresenterModule module;

  public PollListPresenterModule_ProvideViewFactory(PollListPresenterModule module) {
    this.module = module;
  }

  @Override
  public PollListContract.View get() {
    return provideInstance(module);
  }

  public static PollListContract.View provideInstance(PollListPresenterModule module) {
    return proxyProvideView(module);
  }

  public static PollListPresenterModule_ProvideViewFactory create(PollListPresenterModule module) {
    return new PollListPresenterModule_ProvideViewFactory(module);
  }

  public static PollListContract.View proxyProvideView(PollListPresenterModule instance) {
    // Each call asks the module again, since nothing is cached here, and a null view fails with
    // this message.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
