/*
 * Supplies the session id String from a PollListPresenterModule, calling the module's
 * provideSessionId on every get through provideInstance and proxyProvideSessionId;
 * DaggerPollListComponent wraps this factory in DoubleCheck so the value is read once per
 * component.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PollListPresenterModule_ProvideSessionIdFactory implements Factory<String> {
  private final PollListPresenterModule module;

  public PollListPresenterModule_ProvideSessionIdFactory(PollListPresenterModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(PollListPresenterModule module) {
    return proxyProvideSessionId(module);
  }

  public static PollListPresenterModule_ProvideSessionIdFactory create(
      PollListPresenterModule module) {
    return new PollListPresenterModule_ProvideSessionIdFactory(module);
  }

  // A null id throws NullPointerException with the shown message.
  public static String proxyProvideSessionId(PollListPresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
