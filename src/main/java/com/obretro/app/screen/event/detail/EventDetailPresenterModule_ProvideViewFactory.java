/*
 * Supplies the EventDetailContract.View by calling provideView on the module stored at
 * construction. get, provideInstance and proxyProvideView all lead to that one call, and nothing
 * is cached here. The component gets a single shared view by wrapping this factory in DoubleCheck.
 */
package com.obretro.app.screen.event.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDetailPresenterModule_ProvideViewFactory implements Factory<EventDetailContract.View> {
  private final EventDetailPresenterModule module;

  public EventDetailPresenterModule_ProvideViewFactory(EventDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public EventDetailContract.View get() {
    return provideInstance(module);
  }

  public static EventDetailContract.View provideInstance(EventDetailPresenterModule module) {
    return proxyProvideView(module);
  }

  public static EventDetailPresenterModule_ProvideViewFactory create(
      EventDetailPresenterModule module) {
    return new EventDetailPresenterModule_ProvideViewFactory(module);
  }

  public static EventDetailContract.View proxyProvideView(EventDetailPresenterModule instance) {
    // A null view is rejected here with NullPointerException and this message instead of being
    // handed to the presenter.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
