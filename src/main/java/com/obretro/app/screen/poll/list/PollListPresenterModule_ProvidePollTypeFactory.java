/*
 * Supplies the poll type from a PollListPresenterModule as an Integer; proxyProvidePollType
 * returns a primitive int, which provideInstance boxes.
 */
package com.obretro.app.screen.poll.list;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PollListPresenterModule_ProvidePollTypeFactory implements Factory<Integer> {
  private final PollListPresenterModule module;

  public PollListPresenterModule_ProvidePollTypeFactory(PollListPresenterModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(PollListPresenterModule module) {
    return proxyProvidePollType(module);
  }

  public static PollListPresenterModule_ProvidePollTypeFactory create(
      PollListPresenterModule module) {
    return new PollListPresenterModule_ProvidePollTypeFactory(module);
  }

  // The int return type means no null check runs here; the module is asked again on every get.
  public static int proxyProvidePollType(PollListPresenterModule instance) {
    return instance.providePollType();
  }
}
