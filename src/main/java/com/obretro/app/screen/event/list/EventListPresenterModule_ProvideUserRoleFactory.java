/*
 * Exposes EventListPresenterModule.provideUserRole as a Factory of String. Each get calls the
 * module again through provideInstance and the proxy, and a null role is rejected before it is
 * returned. Any caching comes from the DoubleCheck wrapper in the component.
 */
package com.obretro.app.screen.event.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class EventListPresenterModule_ProvideUserRoleFactory
        implements Factory<String> {
    private final EventListPresenterModule module;

    public EventListPresenterModule_ProvideUserRoleFactory(EventListPresenterModule module) {

        this.module = module;
    }

    @Override
    public String get() {
        return provideInstance(module);
    }

    public static String provideInstance(EventListPresenterModule module) {
        return proxyProvideUserRole(module);
    }

    public static EventListPresenterModule_ProvideUserRoleFactory create(
            EventListPresenterModule module) {
        return new EventListPresenterModule_ProvideUserRoleFactory(module);
    }

    /**
     * A null from provideUserRole throws NullPointerException with the message shown, so callers
     * receive either a non-null role or an exception.
     */
    public static String proxyProvideUserRole(EventListPresenterModule instance) {
        return Preconditions.checkNotNull(
                instance.provideUserRole(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
