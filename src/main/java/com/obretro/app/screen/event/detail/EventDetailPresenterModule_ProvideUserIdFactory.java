/*
 * Supplies the user id String by calling provideUserId on the module stored at construction. get,
 * provideInstance and proxyProvideUserId all lead to that one call, and nothing is cached here.
 * The component gets once-only reuse by wrapping this factory in DoubleCheck.
 */
package com.obretro.app.screen.event.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDetailPresenterModule_ProvideUserIdFactory implements Factory<String> {
  private final EventDetailPresenterModule module;

  public EventDetailPresenterModule_ProvideUserIdFactory(EventDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(EventDetailPresenterModule module) {
    return proxyProvideUserId(module);
  }

  public static EventDetailPresenterModule_ProvideUserIdFactory create(
      EventDetailPresenterModule module) {
    return new EventDetailPresenterModule_ProvideUserIdFactory(module);
  }

  public static String proxyProvideUserId(EventDetailPresenterModule instance) {
    // A null id is rejected here with NullPointerException and this message instead of reaching
    // the presenter.
    return Preconditions.checkNotNull(
        instance.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
