/*
 * Supplies the event id String by calling provideEventId on the module stored at construction.
 * get, provideInstance and proxyProvideEventId all lead to that one call, and nothing is cached
 * here. The component gets once-only reuse by wrapping this factory in DoubleCheck.
 */
package com.obretro.app.screen.event.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDetailPresenterModule_ProvideEventIdFactory implements Factory<String> {
  private final EventDetailPresenterModule module;

  public EventDetailPresenterModule_ProvideEventIdFactory(EventDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(EventDetailPresenterModule module) {
    return proxyProvideEventId(module);
  }

  public static EventDetailPresenterModule_ProvideEventIdFactory create(
      EventDetailPresenterModule module) {
    return new EventDetailPresenterModule_ProvideEventIdFactory(module);
  }

  public static String proxyProvideEventId(EventDetailPresenterModule instance) {
    // A null id is rejected here with NullPointerException and this message instead of reaching
    // the presenter.
    return Preconditions.checkNotNull(
        instance.provideEventId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
