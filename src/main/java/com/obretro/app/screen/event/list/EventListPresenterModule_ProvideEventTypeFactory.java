/*
 * Exposes EventListPresenterModule.provideEventType as a Factory of Integer. get, provideInstance
 * and the proxy each forward to the module with no caching, so every get calls the module again.
 */
package com.obretro.app.screen.event.list;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class EventListPresenterModule_ProvideEventTypeFactory
        implements Factory<Integer> {
    private final EventListPresenterModule module;

    public EventListPresenterModule_ProvideEventTypeFactory(EventListPresenterModule module) {

        this.module = module;
    }

    @Override
    public Integer get() {
        return provideInstance(module);
    }

    public static Integer provideInstance(EventListPresenterModule module) {
        return proxyProvideEventType(module);
    }

    public static EventListPresenterModule_ProvideEventTypeFactory create(
            EventListPresenterModule module) {
        return new EventListPresenterModule_ProvideEventTypeFactory(module);
    }

    /**
     * The module method returns a primitive int, which provideInstance boxes to Integer. No null
     * check is needed because an int can never be null.
     */
    public static int proxyProvideEventType(EventListPresenterModule instance) {
        return instance.provideEventType();
    }
}
