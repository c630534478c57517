package com.obretro.app.util.scheduler

import io.reactivex.Scheduler

/**
 * Allow providing different types of [Scheduler]s, it can be useful in testing with
 * [io.reactivex.schedulers.TestScheduler].
 */
interface BaseSchedulerProvider {

    fun computation(): Scheduler

    fun io(): Scheduler

    /**
     * Android main thread in production; trampoline in ImmediateSchedulerProvider.
     */
    fun ui(): Scheduler
}
