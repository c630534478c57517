/*
 * Adapts AppModule's provideSchedulerProvider into a Dagger Factory that needs no input besides
 * the module. get(), provideInstance and proxyProvideSchedulerProvider each pass straight through
 * to the module call.
 */
package com.obretro.app.util.di;

import com.obretro.app.util.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSchedulerProviderFactory implements Factory<BaseSchedulerProvider> {
  private final AppModule module;

  public AppModule_ProvideSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    return provideInstance(module);
  }

  public static BaseSchedulerProvider provideInstance(AppModule module) {
    return proxyProvideSchedulerProvider(module);
  }

  public static AppModule_ProvideSchedulerProviderFactory create(AppModule module) {
    return new AppModule_ProvideSchedulerProviderFactory(module);
  }

  public static BaseSchedulerProvider proxyProvideSchedulerProvider(AppModule instance) {
    // Nothing here caches, so each get() calls the module again. A null result throws
    // NullPointerException with the message instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
