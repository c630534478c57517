/*
 * Exposes EventListPresenterModule.provideView as a Factory of EventListContract.View. get goes
 * through provideInstance to the proxy, which calls the module every time and rejects null.
 * DaggerEventListComponent wraps this factory in DoubleCheck, so one component instance keeps
 * reusing the first view it gets.
 */
package com.obretro.app.screen.event.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class EventListPresenterModule_ProvideViewFactory
        implements Factory<EventListContract.View> {
    private final EventListPresenterModule module;

    public EventListPresenterModule_ProvideViewFactory(EventListPresenterModule module) {

        this.module = module;
    }

    @Override
    public EventListContract.View get() {
        return provideInstance(module);
    }

    public static EventListContract.View provideInstance(EventListPresenterModule module) {
        return proxyProvideView(module);
    }

    public static EventListPresenterModule_ProvideViewFactory create(
            EventListPresenterModule module) {
        return new EventListPresenterModule_ProvideViewFactory(module);
    }

    /**
     * Throws NullPointerException when the module returns no view, so the presenter constructor is
     * never handed a null view from this path.
     */
    public static EventListContract.View proxyProvideView(EventListPresenterModule instance) {
        return Preconditions.checkNotNull(
                instance.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
