/*
 * Exposes EventListPresenterModule.provideUserId as a Factory of String. get goes through
 * provideInstance to the proxy, which calls the module on every request and refuses a null result.
 * Any caching comes from a wrapper such as the DoubleCheck in DaggerEventListComponent.
 */
package com.obretro.app.screen.event.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class EventListPresenterModule_ProvideUserIdFactory
        implements Factory<String> {
    private final EventListPresenterModule module;

    public EventListPresenterModule_ProvideUserIdFactory(EventListPresenterModule module) {

        this.module = module;
    }

    @Override
    public String get() {
        return provideInstance(module);
    }

    public static String provideInstance(EventListPresenterModule module) {
        return proxyProvideUserId(module);
    }

    public static EventListPresenterModule_ProvideUserIdFactory create(
            EventListPresenterModule module) {
        return new EventListPresenterModule_ProvideUserIdFactory(module);
    }

    /**
     * A null from provideUserId throws NullPointerException here, so the presenter never receives
     * a null user id.
     */
    public static String proxyProvideUserId(EventListPresenterModule instance) {
        return Preconditions.checkNotNull(
                instance.provideUserId(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
