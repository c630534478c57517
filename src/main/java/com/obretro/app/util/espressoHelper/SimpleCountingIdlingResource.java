/*
 * Espresso waits while increment has been called more often than decrement; the decrement that
 * brings the count back to 0 notifies the registered callback.
 */
package com.obretro.app.util.espressoHelper;

import androidx.annotation.NonNull;
import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An idling resource that counts the work in progress: the app is idle when the counter is 0.
 */
public final class SimpleCountingIdlingResource implements IdlingResource {

    private final String mResourceName;

    private final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Volatile, so a callback registered from Espresso's thread is seen by app threads that call
     * decrement.
     */
    private volatile ResourceCallback resourceCallback;

    public SimpleCountingIdlingResource(@NonNull String resourceName) {
        mResourceName = resourceName;
    }

    @Override
    public String getName() {
        return mResourceName;
    }

    @Override
    public boolean isIdleNow() {
        return counter.get() == 0;
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    public void increment() {
        counter.getAndIncrement();
    }

    public void decrement() {
        int counterVal = counter.decrementAndGet();
        // Checks the value this call produced, so only the one decrement that reaches 0 notifies,
        // even when threads interleave.
        if (counterVal == 0 && resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
        if (counterVal < 0) {
            // Thrown after the counter has already gone below 0; the negative value is left in
            // place.
            throw new IllegalArgumentException("Counter has been corrupted!");
        }
    }
}
